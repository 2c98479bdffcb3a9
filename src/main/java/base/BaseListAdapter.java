/*
 * ListView adapter that keeps its own copy of the item list and hands row creation and binding to
 * ItemViewDelegate objects. A new row view stores its delegate in its tag. A recycled view is
 * rebound through that same delegate, so onInit runs once per view, while bindData runs on every
 * getView call.
 */
package base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public final List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }

    public BaseListAdapter() {
    }

    public abstract ItemViewDelegate<T> createViewHolder(int itemType);

    /**
     * Copies the given elements into the adapter-owned list, so later changes to the caller's list
     * are not shown until setItems is called again. A null argument makes addAll throw after the
     * list has already been cleared.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> presenter;
        View itemView;
        if (convertView == null) {
            // A new view gets a delegate built for this position's view type.
            presenter = createViewHolder(getItemViewType(position));
            itemView = presenter.createView(parent);
            itemView.setTag(presenter);
            presenter.onInit();
        } else {
            itemView = convertView;
            // A recycled view must have been created by this adapter; otherwise the tag cast fails
            // or yields a foreign delegate.
            presenter = (ItemViewDelegate<T>) itemView.getTag();
        }

        presenter.bindData(getItem(position), position);
        return itemView;
    }
}
