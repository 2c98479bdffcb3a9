/*
 * Displays a ranking module with three tab buttons, a two-column grid of ranked books and a link
 * to the full ranking screen for the given sex value. The outer adapter builds the holder,
 * registers a RankTabListener through setListener, then calls bindModule with the books to show. A
 * tab click goes through setSelectedTab, which stores the index, selects the matching button,
 * clears the other two and reports the index to the listener. The grid is not reloaded here, so
 * new books appear only when the caller binds again.
 */
package app.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.RankActivity;
import com.pelnemex.reader.bean.BookCity;

import java.util.List;

public class RankModuleHolder extends RecyclerView.ViewHolder {
    public final Context context;
    /**
     * Passed through unchanged as extra_sex when RankActivity is opened.
     */
    public final int sex;
    public final RelativeLayout moreLayout;
    public final Button popularButton;
    public final Button collectButton;
    public final Button powerButton;
    public final RecyclerView rankRecycler;
    public RankTabListener listener;
    /**
     * Indices 0, 1 and 2 map to the popular, collect and power buttons; setSelectedTab compares
     * against these.
     */
    public final int popularTabIndex = 0;
    public final int collectTabIndex = 1;
    public final int powerTabIndex = 2;
    /**
     * Persists across rebinds of this holder, starts at 0, and is read by RankBookAdapter whenever
     * it creates a cell.
     */
    public int selectedTab = 0;

    public RankModuleHolder(@NonNull View itemView, int sex) {
        super(itemView);
        context = itemView.getContext();
        this.sex = sex;
        moreLayout = itemView.findViewById(R.id.to_more_rl);
        popularButton = itemView.findViewById(R.id.rank_popular);
        collectButton = itemView.findViewById(R.id.rank_collect);
        powerButton = itemView.findViewById(R.id.rank_power);
        rankRecycler = itemView.findViewById(R.id.rank_recycler);
    }

    public void bindModule(List<BookCity.CityModelItem.BookCityItem> bookItemList) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        rankRecycler.setLayoutManager(layoutManager);
        rankRecycler.setAdapter(new RankBookAdapter(context, bookItemList));
        // Marks the popular button only when tab 0 is current; for other tabs the buttons keep the
        // selection setSelectedTab last gave them.
        if (selectedTab == 0) {
            popularButton.setSelected(true);
        }
        // Each bind assigns all four click listeners again, replacing the ones from any earlier
        // bind.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RankActivity.class);
                intent.putExtra("extra_sex", sex);
                context.startActivity(intent);
            }
        });
        popularButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedTab(popularTabIndex);
            }
        });

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedTab(collectTabIndex);
            }
        });

        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedTab(powerTabIndex);
            }
        });
    }

    public void setListener(RankTabListener listener) {
        this.listener = listener;
    }

    /**
     * An index other than 0, 1 or 2 leaves the buttons unchanged but is still stored and
     * forwarded. The listener is called with no null check, so setListener has to run before any
     * tab button can be clicked.
     */
    public final void setSelectedTab(int position) {
        selectedTab = position;
        if (position == popularTabIndex) {
            popularButton.setSelected(true);
            collectButton.setSelected(false);
            powerButton.setSelected(false);
        } else if (position == collectTabIndex) {
            popularButton.setSelected(false);
            collectButton.setSelected(true);
            powerButton.setSelected(false);
        } else if (position == powerTabIndex) {
            popularButton.setSelected(false);
            collectButton.setSelected(false);
            powerButton.setSelected(true);
        }
        listener.onTabSelected(position);
    }

    /**
     * Holds its own context, which bindModule supplies from the holder's context, and reads the
     * outer selectedTab when creating cells.
     */
    public class RankBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Context context;
        public final List<BookCity.CityModelItem.BookCityItem> books;

        public RankBookAdapter(Context context, List<BookCity.CityModelItem.BookCityItem> books) {
            this.context = context;
            this.books = books;
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RankBookHolder viewHolder = (RankBookHolder) holder;
            // The adapter position is forwarded so RankBookHolder can highlight positions 0 to 2.
            viewHolder.bindBook(books.get(position), position);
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
            // The selectedTab value at creation time becomes the new holder's fixed position,
            // which decides whether its hot-value label is hidden.
            return new RankBookHolder(LayoutInflater.from(context).inflate(R.layout.book_city_rank_book, parent, false), selectedTab);
        }
    }

    /**
     * Receives the tab index that setSelectedTab stored, despite the parameter name.
     */
    public interface RankTabListener {
        void onTabSelected(int tabName);
    }
}
