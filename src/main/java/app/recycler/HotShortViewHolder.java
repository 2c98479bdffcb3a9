/*
 * Binds a hot-short module: it sets the module title and fills a three-column grid with the
 * module's books. Tapping a book opens the book detail screen. The inner adapter uses the holder's
 * context both to inflate cells and to start activities.
 */
package app.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.List;

public class HotShortViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView title;
    public final RecyclerView recycler;

    public HotShortViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        title = itemView.findViewById(R.id.hot_short_title);
        recycler = itemView.findViewById(R.id.hot_short_recycler);
    }

    public void bind(BookCityBean.CityModuleBean item) {
        title.setText(item.moduleName);
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);
        recycler.setLayoutManager(layoutManager);
        // A fresh adapter is built on every bind and replaces the previous module's list.
        recycler.setAdapter(new BookListAdapter(item.bookItemList));
    }

    public class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public final List<BookCity.CityModelItem.BookCityItem> books;

        public BookListAdapter(List<BookCity.CityModelItem.BookCityItem> books) {
            this.books = books;
        }

        @Override
        public int getItemCount() {
            // bookItemList must be non-null, since its size is read directly.
            return books.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((SingleBookHolder)holder).bindBook(books.get(position));
            // The tag carries bookId, so the listener opens the book currently bound to a recycled
            // view; onClick casts the tag back, which requires bookId to be a String.
            holder.itemView.setTag(books.get(position).bookId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("extra_bookId",(String)v.getTag());
                    context.startActivity(intent);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the only cell type, which makes the SingleBookHolder cast in
            // onBindViewHolder valid.
            return new SingleBookHolder(LayoutInflater.from(context).inflate(R.layout.city_single_book_holder_max,parent,false));
        }
    }
}
