/*
 * Binds one book entry into a list row. It is a plain RecyclerView.ViewHolder that looks up its
 * cover, name, brief, status and category views once in the constructor and fills them in
 * bindData. Glide fetches the cover with rounded corners, and the category line joins the category
 * with a formatted word count.
 */
package adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookItemBean;

import util.BookFormatUtil;
import util.ResourceUtils;

public class BookItemHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView coverImage;
    public final TextView nameText, descText;
    public final TextView statusText, categoryText;

    public BookItemHolder(@NonNull View itemView) {
        super(itemView);
        // The context is kept for Glide and for the word-count formatter used in bindData.
        context = itemView.getContext();
        coverImage = itemView.findViewById(R.id.cover_book_img);
        nameText = itemView.findViewById(R.id.cover_book_name);
        descText = itemView.findViewById(R.id.book_desc_tv);
        statusText = itemView.findViewById(R.id.book_status_tv);
        categoryText = itemView.findViewById(R.id.book_category_tv);
    }

    public void bindData(BookItemBean.BookBean book, int position) {
        // Glide uses a 4-pixel corner radius and replaces whatever image the recycled row last
        // showed.
        Glide.with(context).load(book.bookCoverimg)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(4)))
                .into(coverImage);
        nameText.setText(book.bookName);
        descText.setText(book.bookBrief);
        // Shows the category, a slash, then the word count as BookFormatUtil formats it for this
        // context.
        categoryText.setText(book.bookCategory + "/" +
                BookFormatUtil.formatWordCount(context, book.bookWords));
        // The position is not read, and every book gets the same finished label.
        statusText.setText(ResourceUtils.getString2(R.string.finish_book));
    }
}
