/*
 * Binds a recommendation module as a vertical list of books, and tapping a book opens the book
 * detail screen. The holder looks up its RecyclerView once in the constructor. Each bind attaches
 * a new layout manager and adapter. The inner adapter uses the holder's context both to inflate
 * rows and to start activities.
 */
package app.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.List;

public class MostBookViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView recycler;
    public final Context context;

    public MostBookViewHolder(@NonNull View itemView) {
        super(itemView);
        context=itemView.getContext();
        recycler=itemView.findViewById(R.id.most_book_recycler);
    }

    public void bind(BookCityBean.CityModuleBean item) {
        // A LinearLayoutManager built from only a context lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(new MostBookAdapter(item.bookItemList));
    }

    public class MostBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public final List<BookCity.CityModelItem.BookCityItem> books;

        public MostBookAdapter(List<BookCity.CityModelItem.BookCityItem> books) {
            this.books = books;
        }

        @Override
        public int getItemCount() {
            // bookItemList must be non-null, since its size is read directly.
            return books.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((MostBookHolder)holder).bindBook(books.get(position));
            // Storing bookId as the tag lets the listener open whichever book a recycled view
            // currently shows; the String cast in onClick requires bookId to be a String.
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
            // There is a single view type, so every holder created here is a MostBookHolder and
            // the cast in onBindViewHolder holds.
            return new MostBookHolder(LayoutInflater.from(context).inflate(R.layout.city_recommend_most_item,parent,false));
        }
    }
}
