/*
 * Binds one recommended book row, taking the cover, name, brief, author and category from a search
 * item.
 */
package adapter2;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.Search;

import base.BaseItemCreator;

public class RecommendBookHolder extends BaseItemCreator<Search.SearchItem> {
    public ImageView coverView;
    public TextView nameView;
    public TextView briefView;
    public TextView authorView;
    public TextView categoryView;

    @Override
    public void onInit() {
        coverView = findView(R.id.bookCoverimg);
        nameView = findView(R.id.bookName);
        briefView = findView(R.id.bookBrief);
        authorView = findView(R.id.bookAuthor);
        categoryView = findView(R.id.bookCategory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_recommend_item;
    }

    @Override
    public void bindData(Search.SearchItem item, int index) {
        // The covering placeholder shows until Glide loads bookCoverimg.
        Glide.with(getContext2()).load(item.bookCoverimg)
                .placeholder(R.mipmap.covering)
                .into(coverView);
        nameView.setText(item.bookName);
        briefView.setText(item.bookBrief);
        authorView.setText(item.bookAuthor);
        categoryView.setText(item.bookCategory);

        // New full-width, wrap-content params are set on every bind so the row spans the list
        // width whatever params it was inflated with.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getItemView().setLayoutParams(layoutParams);
    }
}
