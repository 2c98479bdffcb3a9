/*
 * Binds one search-result book into the row layout the book-city recommendation rows also use. The
 * row shows a cover with 8-pixel rounded corners, the name, the brief, the category with a
 * formatted word count, and the serial status.
 */
package app.recycler;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.SearchHotBook;

import base.BaseItemCreator;
import util.BookFormatUtil;

public class SearchBookHolder extends BaseItemCreator<SearchHotBook.BookBean> {

    public ImageView coverView;
    public TextView nameView;
    public TextView descView;
    public TextView categoryView;
    public TextView statusView;

    @Override
    public void onInit() {
        this.coverView = findView(R.id.recommend_book_img);
        this.nameView = findView(R.id.recommend_book_name);
        this.descView = findView(R.id.recommend_book_desc);
        this.categoryView = findView(R.id.book_category_count);
        this.statusView = findView(R.id.book_status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_recommend_row_one;
    }

    @Override
    public void bindData(SearchHotBook.BookBean obj, int position) {
        Glide.with(getContext2()).load(obj.bookCoverimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(coverView);
        nameView.setText(obj.bookName);
        descView.setText(obj.bookBrief);
        // Builds text of the form category, then a slash, then formatWordCount's output for
        // bookWords.
        String category = obj.bookCategory + "/" + BookFormatUtil.formatWordCount(getContext2(), obj.bookWords);
        categoryView.setText(category);
        // Passing a string resource id lets setText look up the text itself. A bookState of 0
        // gives serialize, and any other value gives complete.
        statusView.setText(obj.bookState == 0 ? R.string.serialize : R.string.complete);
    }
}
