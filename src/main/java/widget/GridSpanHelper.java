/*
 * Lets a wrapping adapter, one that adds full-width rows around an inner adapter, lay out in
 * grids. attach forwards the attach call to the inner adapter and, for a GridLayoutManager, sends
 * every span query to a callback that also receives the lookup that was in place before, so it can
 * defer to it for inner items. setFullSpan does the same job for a StaggeredGridLayoutManager, one
 * holder at a time.
 */
package widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 包装适配器的网格跨度：头尾项占满一行
 */
public class GridSpanHelper {
    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup old, int position);
    }

    /** Attaches the inner adapter, and on a grid asks the callback for each position's span. */
    public static void attach(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
        // The inner adapter attaches first, so any lookup it installs is already in place when it
        // is captured as old below.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager, or none, gets no lookup.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup old = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Each call goes to the callback, which decides for every position, including
                    // the inner adapter's, whether to use old.
                    return callback.getSpanSize(gridLayoutManager, old, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /** In a staggered grid, the holder's view spans every column. */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Any other kind of layout params is left unchanged.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
