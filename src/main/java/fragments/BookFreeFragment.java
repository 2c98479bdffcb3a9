/*
 * Shows the free-books page as a three-column grid built in code. `setFreeBooks` does nothing
 * until `getCustomView` has created the RecyclerView. On its first real call it picks the women's
 * or men's list, start positions and offsets by `gender`, then installs a span lookup and an
 * adapter. Both decide each row's shape from its position relative to `explosionStart` and
 * `freeStart`, and from the item's module-name and line flags. Later calls reuse that adapter and
 * only rebind position 0.
 */
package fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.bean.BookFree;

import java.util.List;

import base.BaseFragment;
import base.BaseRecyclerAdapter;
import base.BookOpenAdapter;
import base.ItemViewDelegate;

import adapter2.FreeRecommendGridItem;
import adapter2.FreeRecommendListItem;
import adapter2.FreeTimerHolder;
import adapter2.LineItemHolder;
import adapter2.ModelNameHolder;

public class BookFreeFragment extends BaseFragment {
    public BaseRecyclerAdapter adapter;
    /**
     * 1 selects the womans list and offsets; any other value selects the mans data.
     */
    public int gender;
    public RecyclerView recyclerView;
    public static final String TAG = BookFreeFragment.class.getSimpleName();

    public final void setupAdapter(final BookFree bookFree) {
        // Only the first call builds the adapter; later calls ignore the passed bookFree and only
        // rebind row 0.
        if (adapter == null) {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Without an item animator, notifyItemChanged(0) rebinds row 0 with no change
            // animation.
            recyclerView.setItemAnimator(null);
            // Captured by the anonymous classes below, so these values stay fixed at those of the
            // first call.
            final List<BookFree.BookFreeItem> items;
            final int explosionStart;
            final int freeStart;
            if (gender == 1) {
                items = bookFree.womans;
                explosionStart = bookFree.womanExplosionStart;
                freeStart = bookFree.womanFreeStart;
            } else {
                items = bookFree.mans;
                explosionStart = bookFree.manExplosionStart;
                freeStart = bookFree.manFreeStart;
            }
            // module names, lines and items from the free section span the whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int n) {
                    BookFree.BookFreeItem bookFreeItem = items.get(n);
                    // For example, with freeStart 10, an ordinary item at position 4 takes 1 of 3
                    // columns, so three sit in a row, while position 12 fills the row.
                    if (!bookFreeItem.isModuleName() && !bookFreeItem.isLine() && n < freeStart) {
                        return 1;
                    }
                    return 3;
                }
            });
            recyclerView.setAdapter(adapter = new BookOpenAdapter<BookFree.BookFreeItem>(getContext(), items) {

                @Override
                public ItemViewDelegate<BookFree.BookFreeItem> createItemCreator(int n) {
                    // View types 1 to 5 map to holders here; any other type gets null.
                    if (n == 5) {
                        return new FreeTimerHolder();
                    }
                    if (n == 1) {
                        return new ModelNameHolder<>();
                    }
                    if (n == 2) {
                        return new LineItemHolder();
                    }
                    if (n == 3) {
                        return new FreeRecommendGridItem();
                    }
                    if (n == 4) {
                        return new FreeRecommendListItem();
                    }
                    return null;
                }

                @Override
                public int getItemViewType(int n) {
                    BookFree.BookFreeItem bookFreeItem = getItem(n);
                    // Position 0 is type 5 (the timer) before any item flag is checked.
                    if (n == 0) {
                        return 5;
                    }
                    if (bookFreeItem.isModuleName()) {
                        return 1;
                    }
                    if (bookFreeItem.isLine()) {
                        return 2;
                    }
                    // For example, with explosionStart 3 and freeStart 10, plain items at 3 to 8
                    // become grid type 3. Position 9 is outside both ranges and falls through to
                    // super. Positions 10 and up become list type 4.
                    if (n >= explosionStart && n < freeStart - 1) {
                        return 3;
                    }
                    if (n >= freeStart) {
                        return 4;
                    }
                    return super.getItemViewType(n);
                }
            });
        } else {
            // Only the first row, the timer holder, is rebound.
            adapter.notifyItemChanged(0);
        }

    }

    @Override
    public View getCustomView() {
        // The view is built in code, which is why getLayoutResId returns 0.
        recyclerView = new RecyclerView(getContext());
        return recyclerView;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initViews(Bundle bundle) {
        hideToolbar();
    }

    public void setFreeBooks(BookFree bookFree) {
        // Called before getCustomView, the data is dropped and no adapter is built.
        if (recyclerView == null) {
            return;
        }
        setupAdapter(bookFree);
    }
}
