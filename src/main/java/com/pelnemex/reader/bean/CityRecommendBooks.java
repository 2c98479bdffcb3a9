/*
 * Holds two book lists for the book city, both reusing BookCity's BookCityItem type.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class CityRecommendBooks {
    public List<BookCity.CityModelItem.BookCityItem> likeBookList;
    public List<BookCity.CityModelItem.BookCityItem> categoryBookList;
}
