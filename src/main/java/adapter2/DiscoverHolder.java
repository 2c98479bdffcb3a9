/*
 * Binds one discover entry: book name, a banner image and content text, plus a divider line under
 * the row. It is constructed with the adapter that owns it, so bindData can read the item count
 * and tell whether the row is the last one.
 */
package adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.Discover;

import base.BaseItemCreator;
import base.BaseRecyclerAdapter;

public class DiscoverHolder extends BaseItemCreator<Discover.DiscoverItem> {

    public TextView bookNameView;
    public ImageView coverView;
    public TextView contentView;
    public View lineView;
    /**
     * The owning adapter, read on every bind to find the last position.
     */
    public BaseRecyclerAdapter<Discover.DiscoverItem> adapter;

    public DiscoverHolder(BaseRecyclerAdapter<Discover.DiscoverItem> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInit() {
        bookNameView = findView(R.id.bookName);
        coverView = findView(R.id.discoverImg);
        contentView = findView(R.id.discoverContent);
        lineView = findView(R.id.find_line);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_find_item;
    }

    @Override
    public void bindData(Discover.DiscoverItem item, int index) {
        bookNameView.setText(item.bookName);

        // The banner placeholder shows until Glide finishes loading discoverImg.
        Glide.with(getContext2())
                .load(item.discoverImg)
                .placeholder(R.mipmap.bannering)
                .into(coverView);

        contentView.setText(item.discoverContent);

        // The last row hides its divider with INVISIBLE, which keeps its space. For example, with
        // 5 items, index 4 hides it and indexes 0 to 3 show it.
        lineView.setVisibility(index == adapter.getItemCount() - 1 ?
                View.INVISIBLE : View.VISIBLE);
    }
}
