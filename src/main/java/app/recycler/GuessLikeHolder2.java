/*
 * Holds one cell of the guess-you-like section, showing a book's cover with 8-pixel rounded
 * corners and the book's name. Its child views are found once in the constructor, so bind can run
 * again on each recycled use.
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

/**
 * GuessLike 部分的 ViewHolder
 */
public class GuessLikeHolder2 extends RecyclerView.ViewHolder {

    public final Context context;

    public final ImageView coverView;
    public final TextView nameView;

    public GuessLikeHolder2(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();

        this.coverView = itemView.findViewById(R.id.guess_like_cover_img);
        this.nameView = itemView.findViewById(R.id.guess_like_name_tv);
    }

    /**
     * Sets only the cover and the name; no click listener is attached here.
     */
    public void bind(BookCity.CityModelItem.BookCityItem book) {
        Glide.with(context).load(book.bookCoverimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(coverView);
        nameView.setText(book.bookName);
    }
}
