/*
 * Fills one recommended-book row with a rounded cover, name, brief, a category/word-count line and
 * a status label, all taken from a single book item. The constructor looks up the views once, and
 * bindBook overwrites each of them, so a recycled row keeps nothing from its previous book.
 */
package app.recycler;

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
import com.pelnemex.reader.bean.BookCity;

import util.BookFormatUtil;
import util.ResourceUtils;

public class RecommendBookHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView coverImage;
    public final TextView nameText;
    public final TextView descText;
    public final TextView categoryCountText;
    public final TextView statusText;

    public RecommendBookHolder(@NonNull View itemView) {
        super(itemView);
        context=itemView.getContext();
        coverImage=itemView.findViewById(R.id.recommend_book_img);
        nameText=itemView.findViewById(R.id.recommend_book_name);
        descText=itemView.findViewById(R.id.recommend_book_desc);
        categoryCountText=itemView.findViewById(R.id.book_category_count);
        statusText=itemView.findViewById(R.id.book_status);
    }

    public void bindBook(BookCity.CityModelItem.BookCityItem bookItem){
        // Glide loads the cover into this view with an 8-pixel corner radius.
        Glide.with(context).load(bookItem.bookCoverimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(coverImage);
        nameText.setText(bookItem.bookName);
        descText.setText(bookItem.bookBrief);
        // Built as the category, a slash, then BookFormatUtil's text for bookWords.
        categoryCountText.setText(bookItem.bookCategory+"/"+ BookFormatUtil.formatWordCount(context,bookItem.bookWords));
        // A bookState of 0 chooses R.string.loading; every other value chooses
        // R.string.finish_book.
        statusText.setText(ResourceUtils.getString2(bookItem.bookState==0? R.string.loading:R.string.finish_book));
    }
}
