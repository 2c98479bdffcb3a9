/*
 * Fills a single book cell with a rounded cover and the book name. The constructor finds the two
 * views by id once, and bindBook rewrites both for each item, so a recycled cell shows only the
 * latest book. RecommendModuleHolder's grid uses it for every cell.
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

public class SingleBookHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView coverImage;
    public final TextView nameText;

    public SingleBookHolder(@NonNull View itemView) {
        super(itemView);
        context=itemView.getContext();
        coverImage=itemView.findViewById(R.id.single_book_cover_img);
        nameText=itemView.findViewById(R.id.single_book_name_tv);
    }

    public void bindBook(BookCity.CityModelItem.BookCityItem bookItem){
        // The cover is drawn through Glide with 8-pixel rounded corners, tied to this holder's
        // context.
        Glide.with(context).load(bookItem.bookCoverimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(coverImage);
        nameText.setText(bookItem.bookName);
    }
}
