/*
 * Shows a titled module of books as a four-column grid inside one row of an outer list, and
 * tapping a book opens its detail screen. The outer adapter builds the holder from an inflated
 * row, then calls bindModule with a module bean. bindModule installs a fresh GridLayoutManager and
 * an inner EndRecommendAdapter over the module's book list. The inner adapter uses the holder's
 * context to inflate each cell as a SingleBookItemHolder and to start BookDetailActivity, passing
 * the book id under the extra_bookId key.
 */
package app.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.List;

public class EndRecommendHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView titleText;
    public final RecyclerView recommendRecycler;
    public final LinearLayout moreFinishedLayout;

    public EndRecommendHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleText = itemView.findViewById(R.id.model_name);
        recommendRecycler = itemView.findViewById(R.id.end_recommend_recycler);
        moreFinishedLayout = itemView.findViewById(R.id.to_more_finished_ll);
        // The 'more' link is hidden as soon as the row is created, and no code here makes it
        // visible again.
        moreFinishedLayout.setVisibility(View.GONE);
    }

    public void bindModule(BookCityBean.CityModuleBean moduleBean) {
        titleText.setText(moduleBean.moduleName);
        // A new layout manager and adapter are set on every bind, so rebinding a recycled row
        // replaces the previous module's books; 4 is the column count.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recommendRecycler.setLayoutManager(layoutManager);
        recommendRecycler.setAdapter(new EndRecommendAdapter(moduleBean.bookItemList));
    }

    /**
     * Non-static inner class, so inflation and navigation use the enclosing holder's context.
     */
    public class EndRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final List<BookCity.CityModelItem.BookCityItem> books;

        public EndRecommendAdapter(List<BookCity.CityModelItem.BookCityItem> books) {
            this.books = books;
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SingleBookItemHolder viewHolder = (SingleBookItemHolder) holder;
            viewHolder.bindBook(books.get(position));
            // The book id rides on the cell view as its tag, and the click handler reads it back.
            // Each bind overwrites the tag, so a recycled cell opens the book it currently shows;
            // the cast in onClick needs bookId to be a String.
            holder.itemView.setTag(books.get(position).bookId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("extra_bookId", (String) v.getTag());
                    context.startActivity(intent);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell is a SingleBookItemHolder, which is what lets onBindViewHolder cast
            // without checking the view type.
            return new SingleBookItemHolder(LayoutInflater.from(context).inflate(R.layout.city_limit_free_item_holder, parent, false));
        }
    }
}
