/*
 * Fills a compact recommended-book row with a cover, name and brief from one book item; the
 * constructor finds the three views once, and bindBook overwrites all of them on every bind.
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

public class RecommendRowTwoHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView coverImage;
    public final TextView nameText;
    public final TextView descText;

    public RecommendRowTwoHolder(@NonNull View itemView) {
        super(itemView);
        context=itemView.getContext();
        coverImage=itemView.findViewById(R.id.recommend_row_two_book_img);
        nameText=itemView.findViewById(R.id.recommend_row_two_book_name);
        descText=itemView.findViewById(R.id.recommend_row_two_book_desc);
    }

    public void bindBook(BookCity.CityModelItem.BookCityItem bookItem){
        // Glide loads the cover with 8-pixel rounded corners into this ImageView, so a rebind's
        // request replaces the previous one for the view.
        Glide.with(context).load(bookItem.bookCoverimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(coverImage);
        nameText.setText(bookItem.bookName);
        descText.setText(bookItem.bookBrief);
    }
}
