/*
 * Holds the hot ranking list, reusing BookCity's BookCityItem type.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class HotRank {
    public List<BookCity.CityModelItem.BookCityItem> hotRanking;
}
