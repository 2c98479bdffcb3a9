/*
 * Shows one entry of a ranking grid: cover, name, rank number and a hot-value label. The holder
 * works with two different positions. The constructor's value, which RankModuleHolder's adapter
 * fills with the tab selected when the cell was created, decides whether the hot value is hidden.
 * The position passed to bindBook is the adapter position and only drives the rank colour.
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

import util.ResourceUtils;

public class RankBookHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final ImageView coverImage;
    public final TextView rankNumText;
    public final TextView nameText;
    public final TextView hotValueText;
    /**
     * Fixed for the holder's lifetime, even if the tab changes afterwards.
     */
    public final int position;

    public RankBookHolder(@NonNull View itemView, int position) {
        super(itemView);
        context = itemView.getContext();
        this.position = position;
        coverImage = itemView.findViewById(R.id.rank_book_cover_img);
        rankNumText = itemView.findViewById(R.id.rank_num);
        nameText = itemView.findViewById(R.id.rank_book_name);
        hotValueText = itemView.findViewById(R.id.rank_book_hot_value);
    }

    public void bindBook(BookCity.CityModelItem.BookCityItem bookItem, int position) {
        Glide.with(context).load(bookItem.bookCoverimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(coverImage);
        nameText.setText(bookItem.bookName);
        rankNumText.setText(bookItem.rankingNum);
        // the top three ranks get a highlight colour
        rankNumText.setTextColor(position < 3 ? ResourceUtils.getColor2(R.color.color_DEBB7E) : ResourceUtils.getColor2(R.color.color_222222));
        // Holders created under tabs 1 and 2 hide the label; holders created under tab 0 leave its
        // visibility untouched.
        if (this.position != 0) {
            hotValueText.setVisibility(View.GONE);
        }
        // The text is set whether or not the label is hidden: the ranking value followed by a
        // fixed suffix.
        hotValueText.setText(bookItem.rankingValue + "万热读");
    }
}
