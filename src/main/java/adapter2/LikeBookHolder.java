/*
 * Binds one similar-book cell on the book detail page. Glide loads the cover URL into the image,
 * showing the covering mipmap until it arrives, and the book name goes into the text view; both
 * views are looked up in onInit.
 */
package adapter2;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookDetail;

import base.BaseItemCreator;

/**
 * 书籍详情页的同类推荐：封面和书名
 */
public class LikeBookHolder extends BaseItemCreator<BookDetail.LikeBook> {
    public ImageView coverView;
    public TextView nameView;

    @Override
    public void onInit() {
        coverView = findView(R.id.bookCoverimg);
        nameView = findView(R.id.bookName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_like_book_item;
    }

    @Override
    public void bindData(BookDetail.LikeBook item, int position) {
        // Inflated without a parent, so the cell gets its grid width here.
        getItemView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Glide.with the context ties the load to that context's lifecycle, and a new load into
        // the same ImageView replaces the request a recycled cell still had.
        Glide.with(getContext2()).load(item.bookCoverimg)
                .placeholder(R.mipmap.covering)
                .into(coverView);
        nameView.setText(item.bookName);
    }
}
