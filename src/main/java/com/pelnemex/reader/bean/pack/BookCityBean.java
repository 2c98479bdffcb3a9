/*
 * Models a city-page response as a list of modules. Each CityModuleBean carries its display
 * settings and whichever book items, banners, categories or free-book item it holds. The nested
 * BookCityItem, BannerItem and BookCityCategoryItem all implement BookItem, so shared code can ask
 * any of them for a book id. BookCityItem also supplies a model name and sorts by rankingNum.
 */
package com.pelnemex.reader.bean.pack;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelnemex.reader.bean.ActivityInfo;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.BookFree;

import java.io.Serializable;
import java.util.List;

import base.BookItem;
import base.HasModelName;

public class BookCityBean implements Serializable{

     public List<CityModuleBean> modules;

    public static class CityModuleBean implements Serializable{
        public int moduleId;
        public String moduleName;
        public int moduleExtend;
        public String moduleExtendValue;
        public int itemType;
        public int moduleStyle;
        public int moduleMoreFlag;
        public String moduleMoreName;
        public String moduleMoreLink;
        /**
         * The element type is BookCity.CityModelItem.BookCityItem from another class, not the
         * BookCityItem nested below, so the two types cannot be swapped in this list.
         */
        public List<BookCity.CityModelItem.BookCityItem> bookItemList;
        public List<BannerItem> bannerList;
        public List<BookCityCategoryItem> categoryItems;
        public BookFree.BookFreeItem bookFreeItem;


        /**
         * Each constructor fills a different subset of fields: moduleName alone, moduleName with
         * moduleId, isLine, or activityInfo. Every other field keeps its Java default of null, 0
         * or false.
         */
        public static class BookCityItem implements BookItem,HasModelName,Comparable<BookCityItem>,Serializable{
            public String bookId;
            public String bookName;
            public String bookAuthor;
            public String bookLastupDate;
            public int bookState;
            public int bookChargeType;
            public int bookPrice;
            public int bookClick;
            public String bookCoverimg;
            public int rankingNum;
            public double bookScore;
            public String bookBrief;
            public long bookComment;
            public String categoryId;
            public String rankingValue;
            public int rankingId;
            public String advertImg;

            public String bookCategory;
            public long bookWords;

            public String bookCategoryDesc;

            public String moduleDesc;

            public String moduleName;
            public int readType;
            public BookFree.BookFreeItem bookFreeItem;
            public int moduleId;
            public int position;

            public boolean isLine;

            public ActivityInfo activityInfo;



            public BookCityItem(String moduleName) {
                this.moduleName = moduleName;
            }

            public BookCityItem(String moduleName,int moduleId) {
                this.moduleName = moduleName;
                this.moduleId = moduleId;
            }

            public BookCityItem(boolean isLine){
                this.isLine = isLine;
            }

            public BookCityItem(ActivityInfo activityInfo) {
                this.activityInfo = activityInfo;
            }

            public BookCityItem() {
            }


            @Override
            public String getBookId() {
                // A non-null bookFreeItem takes precedence: its bookId is returned even when this
                // item's own bookId is set.
                if(this.bookFreeItem!=null)return this.bookFreeItem.bookId;
                return bookId;
            }

            @Override
            public String getModelName() {
                return moduleName;
            }


            /**
             * TextUtils.isEmpty treats null and the empty string alike, so an item built with
             * BookCityItem(null) or the no-arg constructor reports false.
             */
            public boolean isModuleName(){
                return !TextUtils.isEmpty(moduleName);
            }


            public boolean isLine() {
                return isLine;
            }

            /**
             * Orders ascending by rankingNum, so ranks 1 and 3 compare as -1 and sorting puts rank
             * 1 first; equal ranks return 0. Explicit comparison rather than subtraction means
             * values such as Integer.MIN_VALUE cannot overflow and flip the sign.
             */
            @Override
            public int compareTo(@NonNull BookCityItem o) {
                if (o.rankingNum < this.rankingNum) {
                    return 1;
                } else if (o.rankingNum > this.rankingNum) {
                    return -1;
                } else {
                    return 0;
                }
            }


        }

        public static class BannerItem implements BookItem,Serializable{
            public String bookId;
            public String bookName;
            public int bookState;
            public String bookLastupDate;
            public String bookAuthor;
            public String bookPrice;
            public String bookWords;
            public String bookCategory;
            public String bookCoverimg;
            public int bookChargeType;
            public String bookBrief;
            public String advertisementKind;
            public String categoryId;
            public String advertImg;
            public String advertisementLink;//跳转的链接

            @Override
            public String getBookId() {
                return bookId;
            }
        }


        public static class BookCityCategoryItem implements BookItem,Serializable{
            public int categoryId;
            public String categoryName;
            public String categoryImage;
            public int categoryGender;

            /**
             * Returns categoryId as a string so categories satisfy the BookItem id contract. For
             * example, 12 becomes 12 as text, and an unset id gives 0 as text.
             */
            @Override
            public String getBookId() {
                return ""+categoryId;
            }
        }
    }




}
