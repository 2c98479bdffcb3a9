/*
 * Annotation that only groups eleven int constants; the values run 1 to 9 and then jump to 16 and
 * 17, so they are not one contiguous range.
 */
package com.pelnemex.reader.utils;

public @interface CityItemType
{
    int CITY_GUESS_LIKE = 1;
    int CITY_MOST_BOOK = 2;
    int CITY_RANK_BOOK = 3;
    int CITY_BANNER_BOOK = 4;
    int CITY_CATEGORY_LABEL = 5;
    int CITY_NECESSARY_BOOK = 6;
    int CITY_POTENTIAL_BOOK = 7;
    int CITY_HOT_SHORT = 8;
    int CITY_END_RECOMMEND = 9;
    int CITY_NEWEST_RECOMMEND = 16;
    int CITY_LIMIT_FREE = 17;
}
