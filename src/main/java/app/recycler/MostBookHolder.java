/*
 * Fills one book row with its category heading, rounded cover, name, brief, a category-and-length
 * line and a status label. The constructor looks up the views once, and bindBook writes all of
 * them from a single book item, so every field is overwritten when a recycled row is rebound.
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

public class MostBookHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView titleText;
    public final ImageView coverImage;
    public final TextView nameText;
    public final TextView descText;
    public final TextView categoryText;
    public final TextView statusText;

    public MostBookHolder(@NonNull View itemView) {
        super(itemView);
        context=itemView.getContext();
        titleText=itemView.findViewById(R.id.most_book_title);
        coverImage=itemView.findViewById(R.id.book_cover_img);
        nameText=itemView.findViewById(R.id.book_name_tv);
        descText=itemView.findViewById(R.id.book_desc_tv);
        categoryText=itemView.findViewById(R.id.book_category_tv);
        statusText=itemView.findViewById(R.id.book_status_tv);
    }

    public void bindBook(BookCity.CityModelItem.BookCityItem bookItem){
        titleText.setText(bookItem.bookCategoryDesc);
        // Glide loads the cover with a 4-pixel corner radius; loading into the same ImageView on a
        // rebind replaces the earlier request for that view.
        Glide.with(context).load(bookItem.bookCoverimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(4))).into(coverImage);
        nameText.setText(bookItem.bookName);
        descText.setText(bookItem.bookBrief);
        // Category and formatted word count joined by a slash: a category of Fantasy gives
        // Fantasy/ followed by whatever BookFormatUtil returns for bookWords.
        categoryText.setText(bookItem.bookCategory+"/"+ BookFormatUtil.formatWordCount(context,bookItem.bookWords));
        // A bookState of 0 selects the loading string; any other value selects finish_book.
        statusText.setText(ResourceUtils.getString2(bookItem.bookState==0? R.string.loading:R.string.finish_book));
    }
}
