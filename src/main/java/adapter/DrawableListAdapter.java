/*
 * Lists reading-background drawables, each shown by a ReadBgHolder. mode holds the index of the
 * chosen row, set from a ReadTheme ordinal or by a tap, and that row is marked selected after the
 * base binding runs.
 */
package adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;
import base.ItemViewHolder;

import adapter2.ReadBgHolder;

import app.reader.page.ReadTheme;

public class DrawableListAdapter extends BaseRecyclerAdapter<Drawable>{

    public int mode;

    @Override
    public ItemViewDelegate<Drawable> createItemCreator(int viewType) {
        return new ReadBgHolder();
    }

    @Override
    public void onItemClicked(View v, int pos) {
        super.onItemClicked(v, pos);
        // Storing the tapped index and redrawing makes the selection mark move to the new row.
        mode = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Assumes the base adapter wraps every row in an ItemViewHolder whose presenter is the
        // ReadBgHolder from createItemCreator.
        ReadBgHolder h = (ReadBgHolder) ((ItemViewHolder) holder).presenter;

        if(mode == position){
            h.showSelected();
        }
    }

    public void setMode(ReadTheme mode) {
        // Row index equals the theme's ordinal, so drawables must be listed in ReadTheme's
        // declaration order.
        this.mode = mode.ordinal();
    }
}
