/*
 * Fills one row of a ranking list from a BookRankItem, with a rank number shown beside the cover
 * and a status that depends on the item. Views are found once in the constructor. Each time the
 * row is bound to a position, bindData sets the rank, cover, name, brief, category with word
 * count, and status.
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
import com.pelnemex.reader.bean.BookRank;

import util.BookFormatUtil;
import util.ResourceUtils;

public class BookRankHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView rankOrderView;
    public final ImageView coverImage;
    public final TextView nameText, descText;
    public final TextView statusText, categoryText;

    public BookRankHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The rank text view is filled from the adapter position, not from the item.
        rankOrderView = itemView.findViewById(R.id.rank_order_value);
        coverImage = itemView.findViewById(R.id.cover_book_img);
        nameText = itemView.findViewById(R.id.cover_book_name);
        descText = itemView.findViewById(R.id.book_desc_tv);
        statusText = itemView.findViewById(R.id.book_status_tv);
        categoryText = itemView.findViewById(R.id.book_category_tv);
    }

    public void bindData(BookRank.BookRankItem item, int position) {
        // Ranks are shown from 1, one above the 0-based position.
        rankOrderView.setText((position + 1) + "");
        // The cover is loaded with a 4-pixel corner radius into the view, replacing the image of
        // any earlier bind.
        Glide.with(context).load(item.bookCoverimg)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(4)))
                .into(coverImage);
        nameText.setText(item.bookName);
        descText.setText(item.bookBrief);
        // For example, a category of "Romance" yields "Romance/" followed by the word count as
        // BookFormatUtil formats it.
        categoryText.setText(item.bookCategory + "/" +
                BookFormatUtil.formatWordCount(context, item.bookWords));
        // A bookState of 0 shows the serialising label, any other the finished label.
        statusText.setText(ResourceUtils.getString2(item.bookState == 0 ? R.string.loading : R.string.finish_book));
    }
}
