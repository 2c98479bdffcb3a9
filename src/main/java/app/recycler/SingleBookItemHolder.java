/*
 * Fills a single book cell with a rounded cover and a name, looking up both views by id in the
 * constructor and overwriting them in bindBook. EndRecommendHolder's four-column grid creates one
 * of these for each book it shows.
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

public class SingleBookItemHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView coverImage;
    public final TextView nameText;

    public SingleBookItemHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        coverImage = itemView.findViewById(R.id.single_book_cover_img);
        nameText = itemView.findViewById(R.id.single_book_name_tv);
    }

    public void bindBook(BookCity.CityModelItem.BookCityItem bookItem) {
        // Glide applies an 8-pixel corner radius before placing the cover in this holder's
        // ImageView; a later bind's load replaces it.
        Glide.with(context).load(bookItem.bookCoverimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(coverImage);
        nameText.setText(bookItem.bookName);
    }
}
