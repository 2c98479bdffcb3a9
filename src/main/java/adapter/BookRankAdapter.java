/*
 * Shows rank entries followed by a single "more" footer row once at least one entry exists. The
 * adapter keeps a reference to the caller's list, with no copy. addItems appends and redraws all
 * rows, while clear only empties the list and does not notify. Tapping an entry row starts
 * BookDetailActivity with that entry's bookId.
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
import com.pelnemex.reader.bean.BookRank;

import java.util.List;

import adapter2.BookRankHolder;
import adapter2.SimpleViewHolder;

public class BookRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * Shared with the caller: the constructor keeps this reference, so outside edits change what
     * the adapter shows.
     */
    public final List<BookRank.BookRankItem> rankItems;

    public int lastIndex = 0;

    public BookRankAdapter(Context context, List<BookRank.BookRankItem> items) {
        this.context = context;
        this.rankItems = items;

        // -1 when constructed with an empty list.
        this.lastIndex = items.size() - 1;
    }

    public void clear(){
        // Leaves the view stale until the caller notifies or adds new items.
        rankItems.clear();
    }

    public void addItems(List<BookRank.BookRankItem> items) {
        rankItems.addAll(items);
        // Announces the whole list, so the appended rows and the footer row are shown.
        notifyDataSetChanged();
        // Last index of the whole list.
        lastIndex = rankItems.size() - 1;
    }

    @Override
    public int getItemCount() {
        // Example: 5 entries give 6 rows, with the footer at position 5. With no entries the count
        // is 0 and the footer disappears too.
        return rankItems.isEmpty() ? 0 : rankItems.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the footer in the final position; type 2 marks every rank entry before it.
        if (position == getItemCount() - 1)
            return 1;
        else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips the footer holder, so only entry rows get data and a click listener.
        if (holder instanceof BookRankHolder) {
            ((BookRankHolder) holder).bindData(rankItems.get(position), position);
            //book item click to detail
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position was fixed when the row was bound; addItems rebinds everything,
                    // which keeps the index in step with the list.
                    BookRank.BookRankItem item = rankItems.get(position);
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("extra_bookId", item.bookId);
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new BookRankHolder(LayoutInflater.from(context).inflate(R.layout.rank_tab_item, parent, false));
        } else if (viewType == 1)
            return new SimpleViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_more_view, parent, false));

        // Fallback for unexpected view types; getItemViewType yields only 1 or 2.
        return new BookRankHolder(LayoutInflater.from(context).inflate(R.layout.rank_tab_item, parent, false));
    }
}
