/*
 * Binds a limited-time free module: its name, a countdown text built from moduleExtendValue, a
 * link to the full free list and a four-column grid of books. Each grid cell opens the detail
 * screen for its own book. The inner adapter uses the outer holder's context both to inflate cells
 * and to start activities. The gender passed to the constructor is stored in position and sent on
 * to the list screen.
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
import com.pelnemex.reader.activity.BookCityTabActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.BookFree;
import com.pelnemex.reader.bean.pack.BookCityBean;
import com.pelnemex.reader.widget.TimerTextView;

import util.ResourceUtils;
import util.TimeUtils;

import java.util.List;

public class FreeLimitViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final LinearLayout moreLayout;
    public final RecyclerView recycler;
    public final TimerTextView timer;
    public final Context context;
    public final int position;

    public FreeLimitViewHolder(@NonNull View itemView, int gender) {
        super(itemView);
        context = itemView.getContext();
        position = gender;
        title = itemView.findViewById(R.id.model_name);
        timer = itemView.findViewById(R.id.days_tv);
        moreLayout = itemView.findViewById(R.id.to_more_free_ll);
        recycler = itemView.findViewById(R.id.hot_free_limit_recycler);
    }

    /**
     * Pads values below 10 with a leading zero, so 7 gives "07" and 12 gives "12"; each countdown
     * field is formatted this way.
     */
    public final String formatTwoDigits(long num){
        String result="";
        if(num>=10){
            result=num+"";
        }else{
            result="0"+num;
        }
        return result;
    }

    public void bind(BookCityBean.CityModuleBean item) {
        title.setText(item.moduleName);
        // moduleExtendValue must be a numeric string, because Long.valueOf throws
        // NumberFormatException otherwise; the parsed timer supplies day, hour, minute and second
        // fields.
        BookFree.BookFreeItem.FreeTimer freeTimer = TimeUtils.parseFreeTimer(Long.valueOf(item.moduleExtendValue));
            // Each field is padded separately, so 1 day 5 h 3 min 9 s fills the free_timer format
            // with 01, 05, 03 and 09.
            this.timer.setText(ResourceUtils.formatString4Args(R.string.free_timer,formatTwoDigits(freeTimer.mDay),formatTwoDigits(freeTimer.mHour),formatTwoDigits(freeTimer.mMin),formatTwoDigits(freeTimer.mSecond)));
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookCityTabActivity.class);
                // Sends the constructor's gender value, held in position, together with cityType
                // 1.
                intent.putExtra("gender",position);
                intent.putExtra("cityType", 1);
                context.startActivity(intent);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        recycler.setLayoutManager(layoutManager);
        // A new adapter is built on every bind, so the grid shows the current bookItemList in rows
        // of four.
        recycler.setAdapter(new FreeBookAdapter(item.bookItemList));
    }

    public class FreeBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public final List<BookCity.CityModelItem.BookCityItem> books;

        public FreeBookAdapter(List<BookCity.CityModelItem.BookCityItem> books) {
            this.books = books;
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((SingleBookItemHolder)holder).bindBook(books.get(position));
            // The book id is stored in the view's tag, so the listener reads the id of whichever
            // book a recycled view now shows; the cast in onClick requires bookId to be a String.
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
            // There is only one view type, so every holder is a SingleBookItemHolder and the cast
            // in onBindViewHolder holds.
            return new SingleBookItemHolder(LayoutInflater.from(context).inflate(R.layout.city_limit_free_item_holder,parent,false));
        }
    }

}
