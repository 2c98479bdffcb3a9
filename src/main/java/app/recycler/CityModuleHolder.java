/*
 * Binds one book-city module into a single row. The module's first book fills a header card, and
 * the rest of the books fill a two-column grid driven by the inner PotentialAdapter. The holder
 * and the adapter read the same bookItemList. The adapter offsets every position by one so the
 * header book never appears twice. Tapping the header card or a grid cell opens BookDetailActivity
 * with that book's id. Tapping the more area opens BookCityTabActivity for the gender fixed at
 * construction.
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
import com.pelnemex.reader.activity.BookCityTabActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.List;

import util.BookFormatUtil;
import util.ResourceUtils;

/**
 * 书城界面模块的 ViewHolder
 */
public class CityModuleHolder extends RecyclerView.ViewHolder {

    public final Context context;
    /**
     * Fixed when the holder is created, and sent unchanged as the gender extra by the more button
     * on every bind.
     */
    public final int gender;

    public final TextView moduleTitleView;
    public final ImageView bookCoverView;
    public final TextView bookNameView;
    public final TextView bookDescView;
    public final TextView categoryCountView;
    public final TextView bookStatusView;
    public final RecyclerView potentialRecycler;

    public final RelativeLayout moreLayout;
    public final RelativeLayout potentialLayout;

    /**
     * Every child view is looked up once here, so bindModule can run again on a recycled holder
     * without repeating findViewById.
     */
    public CityModuleHolder(@NonNull View itemView, int gender) {
        super(itemView);

        this.context = itemView.getContext();
        this.gender = gender;

        this.moduleTitleView = itemView.findViewById(R.id.module_title_tv);

        this.bookCoverView = itemView.findViewById(R.id.recommend_book_img);
        this.bookNameView = itemView.findViewById(R.id.recommend_book_name);
        this.bookDescView = itemView.findViewById(R.id.recommend_book_desc);
        this.categoryCountView = itemView.findViewById(R.id.book_category_count);
        this.bookStatusView = itemView.findViewById(R.id.book_status);

        this.moreLayout = itemView.findViewById(R.id.to_more_rl);
        this.potentialLayout = itemView.findViewById(R.id.book_potential_rl);
        this.potentialRecycler = itemView.findViewById(R.id.book_potential_recycler);
    }

    /**
     * bookItemList must hold at least one book, because element 0 is read unconditionally and
     * get(0) throws on an empty list.
     */
    public void bindModule(BookCityBean.CityModuleBean module) {
        final BookCity.CityModelItem.BookCityItem book = module.bookItemList.get(0);
        moduleTitleView.setText(module.moduleName);
        // RoundedCorners(8) rounds the loaded cover with an 8-pixel corner radius.
        Glide.with(context).load(book.bookCoverimg).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(bookCoverView);
        bookNameView.setText(book.bookName);
        bookDescView.setText(book.bookBrief);
        // Builds text of the form category, then a slash, then whatever
        // BookFormatUtil.formatWordCount returns for bookWords.
        String category = book.bookCategory + "/" + BookFormatUtil.formatWordCount(context, book.bookWords);
        categoryCountView.setText(category);
        // A bookState of 0 picks the loading string; any other value picks finish_book.
        String serialize = book.bookState == 0 ? ResourceUtils.getString2(R.string.loading) : ResourceUtils.getString2(R.string.finish_book);
        bookStatusView.setText(serialize);

        // A new manager and adapter are set on each bind, replacing the ones left from the module
        // this recycled holder showed before.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        potentialRecycler.setLayoutManager(manager);
        potentialRecycler.setAdapter(new PotentialAdapter(module.bookItemList));

        // The listener captures the header book, so it always opens book 0 of the module bound
        // most recently.
        potentialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("extra_bookId", book.bookId);
                context.startActivity(intent);
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookCityTabActivity.class);
                intent.putExtra("gender", gender);
                // This module sends cityType 0, while EndRecommendHolder2 sends 2 to the same
                // activity.
                intent.putExtra("cityType", 0);
                context.startActivity(intent);
            }
        });
    }

    // 模块中除第一本以外其余书籍的适配器
    public class PotentialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Shares the module's list, where element 0 belongs to the header card and is skipped
         * here.
         */
        public final List<BookCity.CityModelItem.BookCityItem> books;

        public PotentialAdapter(List<BookCity.CityModelItem.BookCityItem> books) {
            this.books = books;
        }

        @Override
        public int getItemCount() {
            // One less than the list size because the header book is excluded; five books give a
            // grid of four cells.
            return books.size() - 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflater uses the enclosing holder's context, which this non-static inner class
            // can reach.
            return new RecommendRowTwoHolder(LayoutInflater.from(context).inflate(R.layout.city_potential_item_holder, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((RecommendRowTwoHolder) holder).bindBook(books.get(position + 1));
            // Adapter position p shows book p + 1, so cell 0 shows book 1. The id is stored as the
            // view tag so the click handler reads it from the tapped view instead of a captured
            // position. The handler casts the tag back to String.
            holder.itemView.setTag(books.get(position + 1).bookId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("extra_bookId", (String) v.getTag());
                    context.startActivity(intent);
                }
            });
        }
    }
}
