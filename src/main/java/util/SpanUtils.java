/*
 * Gives the GridLayoutManager span for a position in the book-city list on a 6-column grid. Book
 * and preferred-book items take 2 columns, so three fit in a row. Every other view type, a null
 * item or an out-of-range position takes all 6.
 */
package util;

import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityPackage;

/**
 * 书城平铺列表在 6 列网格中的跨度：书籍三本一行，其余行占满一行
 */
public class SpanUtils {
    public static final int SPAN_COUNT = 6;

    public static int getSpanSize(BookCityPackage cityPackage, BookCity.CityModelItem.BookCityItem item, int position, int itemCount) {
        if (item == null || position < 0 || position >= itemCount) {
            return SPAN_COUNT;
        }
        int viewType = BookCityItemFactory.viewType(cityPackage, item, position);
        if (viewType == BookCityItemFactory.TYPE_BOOK || viewType == BookCityItemFactory.TYPE_PREFER_BOOK) {
            return SPAN_COUNT / 3;
        }
        return SPAN_COUNT;
    }
}
