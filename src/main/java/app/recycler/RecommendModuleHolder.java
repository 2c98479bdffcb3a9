/*
 * Shows a recommendation module as one featured book above a three-column grid of the remaining
 * books. bindModule fills the header from the first item of the module's list and hands the whole
 * list to RecommendBookAdapter, which skips that first item by shifting every position by one.
 * Tapping the header or any grid cell opens BookDetailActivity with that book's id under
 * extra_bookId. The list needs at least one item; with exactly one, the header shows it and the
 * grid is empty.
 */
package app.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.List;

import util.BookFormatUtil;
import util.ResourceUtils;

public class RecommendModuleHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView moduleNameText;
    public final ImageView coverImage;
    public final TextView bookNameText;
    public final TextView bookDescText;
    public final TextView categoryCountText;
    public final TextView statusText;
    public final RecyclerView bookRecycler;
    public final RelativeLayout necessaryBookLayout;

    public RecommendModuleHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        moduleNameText = itemView.findViewById(R.id.module_name);
        coverImage = itemView.findViewById(R.id.recommend_book_img);
        bookNameText = itemView.findViewById(R.id.recommend_book_name);
        bookDescText = itemView.findViewById(R.id.recommend_book_desc);
        categoryCountText = itemView.findViewById(R.id.book_category_count);
        statusText = itemView.findViewById(R.id.book_status);
        bookRecycler = itemView.findViewById(R.id.book_necessary_recycler);
        necessaryBookLayout = itemView.findViewById(R.id.necessary_book_rl);
    }

    public void bindModule(BookCityBean.CityModuleBean moduleBean) {
        // The first book feeds the header; get(0) throws IndexOutOfBoundsException on an empty
        // list.
        BookCity.CityModelItem.BookCityItem cityItem = moduleBean.bookItemList.get(0);
        moduleNameText.setText(moduleBean.moduleName);
        Glide.with(context).load(cityItem.bookCoverimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(coverImage);
        bookNameText.setText(cityItem.bookName);
        bookDescText.setText(cityItem.bookBrief);
        categoryCountText.setText(cityItem.bookCategory + "/" + BookFormatUtil.formatWordCount(context, cityItem.bookWords));
        // State 0 gives the loading string; any other state gives finish_book.
        statusText.setText(ResourceUtils.getString2(cityItem.bookState == 0 ? R.string.loading : R.string.finish_book));
        // Each bind installs a new three-column manager and an adapter over the same list object
        // the header just read from.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        bookRecycler.setLayoutManager(layoutManager);
        bookRecycler.setAdapter(new RecommendBookAdapter(moduleBean.bookItemList));
        // The listener captures cityItem itself rather than a view tag, so the header opens the
        // book this bind placed there.
        necessaryBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, BookDetailActivity.class);
                intent.putExtra("extra_bookId",cityItem.bookId);
                context.startActivity(intent);
            }
        });
    }


    public class RecommendBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<BookCity.CityModelItem.BookCityItem> books;

        public RecommendBookAdapter(List<BookCity.CityModelItem.BookCityItem> books) {
            this.books = books;
        }

        // the first book is shown in the header, the grid holds the rest
        @Override
        public int getItemCount() {
            // Example: a list of 7 books yields 6 grid cells, covering list indices 1 to 6.
            return books.size() - 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SingleBookHolder viewHolder = (SingleBookHolder) holder;
            // Adapter position 0 maps to list index 1 and position 5 to index 6, so the header
            // book never appears again in the grid.
            viewHolder.bindBook(books.get(position + 1));
            // The shifted book's id is stored as the tag that onClick reads back as a String.
            holder.itemView.setTag(books.get(position + 1).bookId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This context belongs to the enclosing holder, since the adapter is a
                    // non-static inner class.
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("extra_bookId", (String) v.getTag());
                    context.startActivity(intent);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell is a SingleBookHolder inflated from city_single_book_holder_max, which
            // matches the cast in onBindViewHolder.
            return new SingleBookHolder(LayoutInflater.from(context).inflate(R.layout.city_single_book_holder_max, parent, false));
        }
    }
}
