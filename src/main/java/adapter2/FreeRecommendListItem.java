/*
 * Renders a free book as a list row: the cover through Glide with a placeholder, then the name,
 * brief, author and category texts. A single full-width, content-height params object is applied
 * to the item view on every bind.
 */
package adapter2;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseItemCreator;
import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookFree;

public class FreeRecommendListItem extends BaseItemCreator<BookFree.BookFreeItem> {
    public ImageView coverImage;
    public TextView nameText,briefText,authorText, categoryText;

    /**
     * Created once per creator instance, so every bind of this creator sets the same params object
     * on its row.
     */
    public ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    public void onInit() {
        coverImage=findView(R.id.bookCoverimg);
        nameText=findView(R.id.bookName);
        briefText=findView(R.id.bookBrief);
        authorText=findView(R.id.bookAuthor);
        categoryText=findView(R.id.bookCategory);
    }

    @Override
    public int getLayoutId() {
        return R.layout.free_recommend_item;
    }

    @Override
    public void bindData(BookFree.BookFreeItem data, int position) {
        // The covering placeholder shows until the cover has loaded.
        Glide.with(getContext2()).load(data.bookCoverimg).placeholder(R.mipmap.covering).into(coverImage);
        nameText.setText(data.bookName);
        briefText.setText(data.bookBrief);
        authorText.setText(data.bookAuthor);
        categoryText.setText(data.bookCategory);
        getItemView().setLayoutParams(layoutParams);
    }
}
