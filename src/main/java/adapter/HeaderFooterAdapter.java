/*
 * Wraps another adapter and adds header views before its rows and footer views after them. With h
 * headers and n inner rows, positions below h are headers, h to h+n-1 are inner rows shifted down
 * by h, and the rest are footers. Header and footer view types are the keys they were stored
 * under, so onCreateViewHolder can recognise them. In grid layouts they span the full width.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter2.ViewHolder;

import widget.GridSpanHelper;

public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by view type: headers from 100000 upward, footers from 200000 upward, so inner view
     * types must avoid these numbers.
     */
    public final SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    public final SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    public final RecyclerView.Adapter innerAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // For grid layouts, header and footer positions take every span. Inner rows keep the
        // previous lookup's span, or 1 if there was none.
        GridSpanHelper.attach(innerAdapter,recyclerView,new GridSpanHelper.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup old, int pos) {
                int vt = getItemViewType(pos);
                if(headerViews.get(vt) != null){
                    return gridLayoutManager.getSpanCount();
                }else if(footerViews.get(vt) != null){
                    return gridLayoutManager.getSpanCount();
                }
                if(old != null){
                    return old.getSpanSize(pos);
                }
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(isHeaderPosition(position)){
            // Header and footer views are fixed when added, so their holders need no binding.
            return;
        }
        if(isFooterPosition(position)){
            return;
        }
        // Example: with 2 headers, outer position 5 binds inner position 3.
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwarded for every holder, including header and footer ones.
        innerAdapter.onViewAttachedToWindow(holder);

        int pos = holder.getLayoutPosition();
        if(isHeaderPosition(pos) || isFooterPosition(pos)) {
            GridSpanHelper.setFullSpan(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            return ViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return ViewHolder.create(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    public void addHeaderView(View view) {
        // Key is 100000 plus the number already added, so the first header is 100000 and the
        // second 100001. Adding one does not notify the view.
        headerViews.put(headerViews.size() + 100000, view);
    }

    public void addFooterView(View view) {
        // Footers are numbered the same way from 200000; no notify is sent either.
        footerViews.put(footerViews.size() + 200000, view);
    }

    public int getHeaderCount(){
        return headerViews.size();
    }

    public int getFooterCount(){
        return footerViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    public final int getInnerItemCount(){
        return innerAdapter.getItemCount();
    }

    public final boolean isFooterPosition(int position) {
        // Example: 1 header and 5 inner rows make every position from 6 on a footer.
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public final boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {

        if(isHeaderPosition(position)){
            // SparseArrayCompat keeps keys sorted, and keys grow in add order, so index position
            // finds the header added at that position.
            return headerViews.keyAt(position);
        }

        if(isFooterPosition(position)){
            // Subtracting headers and inner rows gives the footer's index, for example position 7
            // with 1 header and 5 inner rows gives footer 1.
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }

        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

}
