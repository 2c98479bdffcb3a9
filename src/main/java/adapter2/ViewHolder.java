/*
 * A general RecyclerView holder that keeps the context, the item view as rootView, and an
 * int-keyed SparseArray for cached child views. create is a static factory that calls the
 * constructor directly.
 */
package adapter2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的RecyclerViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View rootView;
    /**
     * Keyed by view id. It starts empty for each new holder.
     */
    public final SparseArray<View> views;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.views = new SparseArray<>();
    }

    public static ViewHolder create(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }
}
