/*
 * Lets the user tick shelf books for bulk actions. Each BookShelfItem keeps its own select flag,
 * while selectedCount mirrors how many are ticked. Every click or select-all/deselect-all updates
 * both and reports the count to ManagerBookShelfActivity through updateCount. getSelectedItems
 * rebuilds the chosen list from the flags.
 */
package adapter;

import android.view.View;

import com.pelnemex.reader.activity.ManagerBookShelfActivity;
import com.pelnemex.reader.bean.BookShelfItem;

import java.util.ArrayList;
import java.util.List;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;

import adapter2.ShelfManageHolder;

public class BookShelfManageAdapter extends BaseRecyclerAdapter<BookShelfItem> {

    public final ManagerBookShelfActivity activity;

    /**
     * Kept in step with the flags by clicks and by the select/deselect-all methods; resetSelection
     * zeroes it without touching the flags.
     */
    public int selectedCount;

    public BookShelfManageAdapter(ManagerBookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public ItemViewDelegate<BookShelfItem> createItemCreator(int viewType) {
        return new ShelfManageHolder();
    }

    public List<BookShelfItem> getSelectedItems() {

        //所有数据
        List<BookShelfItem> data = getData();

        //选中的数据
        List<BookShelfItem> selected = new ArrayList<>();

        for (BookShelfItem item : data) {

            if (item.select) {
                selected.add(item);
            }
        }

        return selected;
    }

    @Override
    public void onItemClicked(View v, int pos) {
        getItem(pos).select = !getItem(pos).select;

        // Example: with 2 ticked, ticking another makes 3, and unticking one makes 1.
        selectedCount += getItem(pos).select ? 1 : -1;

        activity.updateCount(selectedCount);

        notifyDataSetChanged();
    }

    public void selectAll() {

        //所有数据
        List<BookShelfItem> data = getData();

        for (BookShelfItem item : data) {

            item.select = true;
        }

        // Count becomes the total row count, since every item is now flagged.
        activity.updateCount(selectedCount = getItemCount());

        notifyDataSetChanged();
    }

    public void resetSelection() {

        // Does not clear item flags or tell the activity; only the counter restarts.
        selectedCount = 0;
    }

    public void deselectAll() {

        //所有数据
        List<BookShelfItem> data = getData();

        for (BookShelfItem item : data) {

            item.select = false;
        }

        activity.updateCount(selectedCount = 0);

        notifyDataSetChanged();
    }

}
