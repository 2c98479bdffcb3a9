/*
 * Binds the completed-books recommendation module: its title, a more button, and a vertical list
 * of every book in the module through the inner RecommendAdapter. Unlike CityModuleHolder, no book
 * is promoted to a header, so the adapter maps positions one to one. Tapping a row opens
 * BookDetailActivity with that book's id. The more button opens BookCityTabActivity with cityType
 * 2.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookCityTabActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.List;

/**
 * 书城界面的完本推荐部分
 */
public class EndRecommendHolder2 extends RecyclerView.ViewHolder {

    public final Context context;
    /**
     * Supplied by the creator and sent as the gender extra by the more button; bindModule never
     * changes it.
     */
    public final int position;
    public final TextView titleView;
    public final LinearLayout moreLayout;

    public final RecyclerView recyclerView;

    public EndRecommendHolder2(@NonNull View itemView, int position) {
        super(itemView);
        this.position = position;
        this.context = itemView.getContext();
        this.titleView = itemView.findViewById(R.id.model_name);
        this.moreLayout = itemView.findViewById(R.id.to_more_finished_ll);
        this.recyclerView = itemView.findViewById(R.id.end_recommend_recycler);
    }

    /**
     * Every call replaces the click listener, layout manager and adapter, so a recycled holder
     * shows only the module bound last.
     */
    public void bindModule(BookCityBean.CityModuleBean module) {
        titleView.setText(module.moduleName);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookCityTabActivity.class);
                intent.putExtra("gender", position);
                // cityType 2 sets this entry apart from the 0 sent by CityModuleHolder's more
                // button.
                intent.putExtra("cityType", 2);
                context.startActivity(intent);
            }
        });

        // LinearLayoutManager lays rows out vertically by default, so the books stack one per row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new RecommendAdapter(module.bookItemList));
    }

    // 完本推荐 中的适配器
    public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final List<BookCity.CityModelItem.BookCityItem> books;

        public RecommendAdapter(List<BookCity.CityModelItem.BookCityItem> books) {
            this.books = books;
        }

        @Override
        public int getItemCount() {
            // Every book is shown, and an empty list simply yields no rows.
            return books.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows use the book_city_recommend_row_one layout, the same one SearchBookHolder
            // inflates.
            return new RecommendBookHolder(LayoutInflater.from(context).inflate(R.layout.book_city_recommend_row_one, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((RecommendBookHolder) holder).bindBook(books.get(position));
            // The id is kept as the view tag so one shared click handler reads it from the tapped
            // view. The handler casts the tag back to String.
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
    }
}
