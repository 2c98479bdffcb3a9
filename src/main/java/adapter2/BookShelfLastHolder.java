/*
 * Trailing shelf item that only inflates its own layout; it looks up no views and binds nothing,
 * so the item and index are ignored.
 */
package adapter2;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookShelfItem;

import base.BaseItemCreator;

public class BookShelfLastHolder extends BaseItemCreator<BookShelfItem> {
    @Override
    public int getLayoutId() {
        return R.layout.book_shelf_lastitem;
    }

    @Override
    public void onInit() {


    }

    @Override
    public void bindData(BookShelfItem bookShelfItem, int index) {

    }
}
