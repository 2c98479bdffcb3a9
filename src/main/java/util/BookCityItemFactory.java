/*
 * Maps each item of the flat book-city list to a row view type and builds the row holder for that
 * type. viewType checks in a fixed order: module name, line, activity, then books, so an item
 * matching several takes the first. create then returns the holder, passing the package to the
 * book holders.
 */
package util;

import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityPackage;

import adapter2.CityActivityHolder;
import adapter2.HotRecommendHolder;
import adapter2.LineItemHolder;
import adapter2.ModelNameHolder;
import base.ItemViewDelegate;

/**
 * 书城平铺列表的行类型与对应的行视图
 */
public class BookCityItemFactory {
    public static final int TYPE_MODULE_NAME = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_ACTIVITY = 3;
    public static final int TYPE_BOOK = 4;
    public static final int TYPE_PREFER_BOOK = 5;

    public static int viewType(BookCityPackage cityPackage, BookCity.CityModelItem.BookCityItem item, int position) {
        if (item.isModuleName()) {
            return TYPE_MODULE_NAME;
        }
        if (item.isLine()) {
            return TYPE_LINE;
        }
        if (item.activityInfo != null) {
            return TYPE_ACTIVITY;
        }
        // Books after the preferred-module header count their grid column from that header.
        if (cityPackage != null && cityPackage.preferStart > 0 && position > cityPackage.preferStart) {
            return TYPE_PREFER_BOOK;
        }
        return TYPE_BOOK;
    }

    @SuppressWarnings("unchecked")
    public static ItemViewDelegate<BookCity.CityModelItem.BookCityItem> create(BookCityPackage cityPackage, int viewType) {
        switch (viewType) {
            case TYPE_MODULE_NAME:
                return new ModelNameHolder<>();
            case TYPE_LINE:
                return new LineItemHolder();
            case TYPE_ACTIVITY:
                return new CityActivityHolder();
            case TYPE_PREFER_BOOK:
                return new HotRecommendHolder(cityPackage, true);
            default:
                return new HotRecommendHolder(cityPackage, false);
        }
    }
}
