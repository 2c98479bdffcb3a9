/*
 * Shelf item shown for an empty shelf: it inflates the empty-shelf layout and wires its button to
 * switch the main screen to the book city.
 */
package adapter2;

import android.view.View;

import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookShelfItem;

import base.BaseItemCreator;

public class BookShelfEmptyHolder extends BaseItemCreator<BookShelfItem> {
    public View nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.book_shelf_empty;
    }

    @Override
    public void onInit() {
        nextButton = findView(R.id.bt_next);

    }


    @Override
    public void bindData(BookShelfItem bookShelfItem, int index) {
        // The cast assumes the row's context is a MainActivity; any other host throws
        // ClassCastException on click.
        nextButton.setOnClickListener(v ->
                ((MainActivity) getContext2()).toBookCity());
    }
}
