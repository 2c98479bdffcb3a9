/*
 * Binds one ranking-list book into a row. onInit looks up the cover, name, brief, author and state
 * views once, then bindData fills them for each item. The state view shows the item's bookCategory
 * field.
 */
package adapter2;

import android.widget.ImageView;
import android.widget.TextView;

import base.BaseItemCreator;
import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookCatogry;

public class BookRankItem extends BaseItemCreator<BookCatogry.BookCatogryItem> {
    public ImageView coverImage;
    public TextView nameText;
    public TextView briefText;
    public TextView authorText;
    public TextView stateText;

    @Override
    public void onInit() {
        coverImage=findView(R.id.bookCoverimg);
        nameText=findView(R.id.bookName);
        briefText=findView(R.id.bookBrief);
        authorText=findView(R.id.bookAuthor);
        stateText=findView(R.id.bookState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_rank_item;
    }

    @Override
    public void bindData(BookCatogry.BookCatogryItem data, int position) {
        // Glide loads the cover in the background and shows the covering placeholder until the
        // image arrives.
        Glide.with(getContext2()).load(data.bookCoverimg).placeholder(R.mipmap.covering).into(coverImage);
        nameText.setText(data.bookName);
        briefText.setText(data.bookBrief);
        authorText.setText(data.bookAuthor);
        stateText.setText(data.bookCategory);
        // Reapplies the inherited MATCH_PARENT_WRAP_CONTENT params on every bind, so each row
        // fills the width and takes its content's height.
        getItemView().setLayoutParams(MATCH_PARENT_WRAP_CONTENT);
    }
}
