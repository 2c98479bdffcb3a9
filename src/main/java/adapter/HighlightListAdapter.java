/*
 * ListView adapter over TxtChapter entries, each row built as a CategoryItem carrying the shared
 * title. After the base getView builds the row, the row at selectedPosition is highlighted and
 * every row receives the current selectable flag. Both setters redraw the list.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import base.BaseListAdapter;
import base.ItemViewDelegate;

import adapter2.CategoryItem;

import app.reader.page.TxtChapter;

public class HighlightListAdapter extends BaseListAdapter<TxtChapter> {

    public int selectedPosition = 0;

    public final String title;

    public boolean selectable;

    public HighlightListAdapter(String title) {
        this.title = title;
    }

    @Override
    public ItemViewDelegate<TxtChapter> createViewHolder(int viewType) {
        return new CategoryItem(title);
    }

    public void setSelectedPosition(int selectedPosition) {

        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {

        this.selectable = selectable;

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // The cast requires the base getView to have set a CategoryItem as the row's tag.
        CategoryItem item = (CategoryItem) view.getTag();

        // Only the matching row is told to highlight; other rows rely on their own binding to look
        // normal.
        if(position == selectedPosition){
            item.highlight();
        }

        item.setSelected(selectable);

        return view;
    }
}
