/*
 * RecyclerView holder that carries its row delegate and calls onInit once, when the holder is
 * built, rather than on every bind.
 */
package base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    public ItemViewDelegate<T> presenter;

    public ItemViewHolder(View itemView, ItemViewDelegate<T> presenter) {
        super(itemView);
        this.presenter = presenter;
        this.presenter.onInit();
    }
}
