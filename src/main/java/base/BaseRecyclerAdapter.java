/*
 * Adapter over a list of items that hands each row to an ItemViewDelegate, created per view type
 * and held in an ItemViewHolder. Binding gives the delegate its item and position and sets click
 * and long-click handlers that call the external listener first and then a local hook. Mutators
 * change the list and notify the RecyclerView, except clearData, which does not notify, and
 * addData, which notifies later on the calling thread's looper.
 */
package base;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView
        .ViewHolder> {
    public List<T> data;

    /**
     * Keeps the caller's list itself, so changes made through the adapter show up in that list and
     * the other way round.
     */
    public BaseRecyclerAdapter(List<T> data) {
        this.data = data;
    }

    public BaseRecyclerAdapter() {
        data = new ArrayList<>();
    }

    public void addData(List<T> datas) {
        data.addAll(datas);

        // The notification is posted, not called, so it runs on a later pass of the calling
        // thread's looper; new Handler() needs a Looper on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Does not notify; refresh the list with a notify call or a mutator afterwards.
     */
    public void clearData() {
        data.clear();
    }

    public abstract ItemViewDelegate<T> createItemCreator(int viewType);

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return Collections.unmodifiableList(data);//防止外部进行改写操作
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getDataRef() {
        // Returns the live list, unlike getData's read-only view, and changes made through it are
        // not notified.
        return data;
    }

    /**
     * item被点击之后的本地操作，与回调无关。
     */
    public void onItemClicked(View view, int position) {

    }

    /**
     * item被长按之后的本地操作，与回调无关。
     */
    public void onItemLongClicked(View view, int position) {
    }

    public void replaceData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(T data) {
        // Removes only the first element equal to the argument.
        this.data.remove(data);
        notifyDataSetChanged();
    }

    public void removeItems(List<T> list) {
        this.data.removeAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder always returns an ItemViewHolder, so this check only fails for
        // holders made elsewhere.
        if (!(holder instanceof ItemViewHolder)) {
            throw new IllegalArgumentException("The ViewHolder item must " +
                    "extend BaseViewHolder");
        }

        final ItemViewHolder<T> itemViewHolder = (ItemViewHolder<T>) holder;
        final ItemViewDelegate<T> cell = itemViewHolder.presenter;

        cell.bindData(getItem(position), position);

        // The handlers capture the position as bound, so a click reports that index until the
        // holder is bound again.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, cell, view));

        holder.itemView.setOnLongClickListener(view -> dispatchItemLongClick(position, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        ItemViewDelegate<T> cell = createItemCreator(viewType);
        View contentView = cell.createView(parent);
        return new ItemViewHolder<T>(contentView, cell);
    }

    private void dispatchItemClick(int position, ItemViewDelegate<T> cell, View
            view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
        // The delegate's onRecycle runs on every click, between the external listener and the
        // local hook.
        cell.onRecycle();
        onItemClicked(view, position);
    }

    private boolean dispatchItemLongClick(int position, View view) {
        // Reports false when no long-click listener is set; the local hook runs either way.
        boolean handled = false;
        if (itemLongClickListener != null) {
            handled = itemLongClickListener.onItemLongClick(view, position);
        }
        onItemLongClicked(view, position);
        return handled;
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View convertView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View convertView, int position);
    }
}
