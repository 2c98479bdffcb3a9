/*
 * Shows a ranking list of books and appends one extra "more" footer row whenever the list has at
 * least one book. The adapter works on the very list passed to its constructor. addBooks appends
 * to that list and refreshes every row, while clear empties it without telling the view. Clicking
 * a book row opens BookDetailActivity for that book's id.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.BookItemBean;

import java.util.List;

import adapter2.BookItemHolder;
import adapter2.SimpleViewHolder;

/**
 * 榜单列表
 */
public class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * Same list object the caller passed in, so changes made to it outside the adapter show up
     * here too.
     */
    public final List<BookItemBean.BookBean> books;

    public int lastIndex = 0;

    public BookListAdapter(Context context, List<BookItemBean.BookBean> items) {
        this.context = context;
        this.books = items;

        // Starts at -1 when the given list is empty.
        this.lastIndex = items.size() - 1;
    }

    public void clear(){
        // No notify here; the caller must refresh the view, or call addBooks, which does.
        books.clear();
    }

    public void addBooks(List<BookItemBean.BookBean> items) {
        books.addAll(items);
        // Announces the whole list, so the appended rows and the footer row are shown.
        notifyDataSetChanged();
        // Last index of the whole list.
        lastIndex = books.size() - 1;
    }

    @Override
    public int getItemCount() {
        // Example: 3 books give 4 rows, positions 0 to 2 for books and 3 for the footer. An empty
        // list gives 0 rows, so no footer is shown.
        return books.isEmpty() ? 0 : books.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The last row is always the footer (type 1); every earlier row is a book (type 2).
        if (position == getItemCount() - 1)
            return 1;
        else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only book rows bind data; the footer SimpleViewHolder is left as inflated and gets no
        // click listener.
        if (holder instanceof BookItemHolder) {
            ((BookItemHolder) holder).bindData(books.get(position), position);
            //book item click to detail
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time, which stays correct because any
                    // change through addBooks rebinds every row.
                    BookItemBean.BookBean bean = books.get(position);
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("extra_bookId", bean.getBookId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new BookItemHolder(LayoutInflater.from(context).inflate(R.layout.book_tab_item, parent, false));
        } else if (viewType == 1)
            return new SimpleViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_more_view, parent, false));

        // Reached only by a view type other than 1 or 2, which getItemViewType never returns.
        return new BookItemHolder(LayoutInflater.from(context).inflate(R.layout.book_tab_item, parent, false));
    }
}
