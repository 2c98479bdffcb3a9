/*
 * Shows a list of suggested books as a three-column grid nested in one row of an outer list, and
 * tapping a book opens BookDetailActivity with that book's id. bindList takes the book list
 * directly rather than a module bean and wraps it in a GuessLikeAdapter. That adapter inflates
 * each cell as a GuessLikeHolder2 and sends clicks through the holder's context.
 */
package app.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.BookCity;

import java.util.List;

public class GuessLikeHolder extends RecyclerView.ViewHolder {
    public final RecyclerView guessLikeRecycler;
    public final Context context;

    public GuessLikeHolder(@NonNull View itemView) {
        super(itemView);
        guessLikeRecycler = itemView.findViewById(R.id.guess_like_rl);
        context = itemView.getContext();
    }

    public void bindList(List<BookCity.CityModelItem.BookCityItem> bookItemList) {
        // Three columns; a new manager and adapter are created on every bind, replacing whatever
        // list the recycled row showed before.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        guessLikeRecycler.setLayoutManager(layoutManager);
        guessLikeRecycler.setAdapter(new GuessLikeAdapter(bookItemList));
    }

    public class GuessLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<BookCity.CityModelItem.BookCityItem> books;

        public GuessLikeAdapter(List<BookCity.CityModelItem.BookCityItem> books) {
            this.books = books;
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GuessLikeHolder2 bookHolder = (GuessLikeHolder2) holder;
            bookHolder.bind(books.get(position));
            // The tag carries the book id from bind time to click time; onClick casts it back to
            // String, so bookId has to be a String for the extra to be set.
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
            // Only one cell type is ever created, which matches the unchecked cast to
            // GuessLikeHolder2 in onBindViewHolder.
            return new GuessLikeHolder2(LayoutInflater.from(context).inflate(R.layout.guess_like_single_holder, parent, false));
        }
    }
}
