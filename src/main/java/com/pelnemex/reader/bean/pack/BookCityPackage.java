/*
 * Home-page data bundle holding book, banner and category lists plus many paired start and end
 * ints. Most pairs default to -1. recommandStart, recommandEnd, recommandHotStart, homeStateStart
 * and homeStateEnd, and preferStart and preferEnd default to 0 instead. getList returns null
 * rather than any of the lists held here.
 */
package com.pelnemex.reader.bean.pack;

import com.pelnemex.reader.bean.BaseData;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.BookCityCategory;
import com.pelnemex.reader.bean.CarouselAdvert;

import java.util.List;

public class BookCityPackage extends BaseData{

    public List<BookCity.CityModelItem.BookCityItem> bookList;
    public List<CarouselAdvert.BannerItem> bannerList;
    public List<BookCityCategory.BookCityCategoryItem> categoryList;
    public List<BookCity.CityModelItem.BookCityItem> bookCityItems;
    public CarouselAdvert carouselAdvert;

    public int recommandStart;
    public int recommandEnd;
    public int recommandHotStart;
    /**
     * Pairs initialised to -1 can be told apart from an assigned 0, while the uninitialised pairs
     * start at 0 and cannot.
     */
    public int freeStart = -1;
    public int freeEnd = -1;

    public int hot24Start = -1;
    public int hot24End = -1;

    public int guessLikeStart = -1;
    public int guessLikeEnd = -1;

    public int recommendDesStart = -1;
    public int recommendDesEnd = -1;

    public int hotRankStart = -1;
    public int hotRankEnd = -1;
    public int hotRankSwitch = -1;


    public int limitFreeHead = -1;

    public int hostNeceReadStart = -1;
    public int hostNeceReadEnd = -1;

    public int potentialStart = -1;
    public int potentialEnd = -1;

    public int cityBannerStart = -1;//banner
    public int cityBannerEnd = -1;

    public int cityCategoryStart = -1;//分类
    public int cityCategoryEnd = -1;

    public int hotShortStart = -1;//最热短篇
    public int hotShortEnd = -1;


    public int editorRecomStart = -1;//编辑推荐
    public int editorRecomEnd = -1;

    public int limitFreeStart = -1;//限时免费
    public int limitFreeEnd = -1;

    public int greatFinishStart = -1;//大神完结
    public int greatFinishEnd = -1;

    public int personalRecomStart = -1;//私人订制
    public int personalRecomEnd = -1;

    public int talkRecommendStart = -1;//听书推荐
    public int talkRecommendEnd = -1;

    public int homeStateStart;
    public int homeStateEnd;

    public int newOldTalkStart = -1;//有声（最热最新）
    public int newOldTalkEnd = -1;

    public int preferStart;//精品推荐
    public int preferEnd;

    @Override
    public List getList() {
        return null;
    }
}
