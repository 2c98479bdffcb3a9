/*
 * Recycler adapter whose item clicks open a book. In read mode a click opens ReadActivity;
 * otherwise it opens BookDetailActivity. Either way the item's book id goes into the intent.
 */
package base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.ReadActivity;

import java.util.List;

public abstract class BookOpenAdapter<T extends BookItem> extends BaseRecyclerAdapter<T> {

    public Context context;
    public boolean readMode = false;

    public BookOpenAdapter(Context context) {
        this.context = context;
    }

    public BookOpenAdapter(Context context, boolean readMode) {
        this.context = context;
        this.readMode = readMode;
    }

    public BookOpenAdapter(Context context, List<T> data) {
        super(data);
        this.context = context;
    }

    @Override
    public void onItemClicked(View view, int position) {
        Intent intent;
        if (readMode) {
            intent = new Intent(context, ReadActivity.class);
            // The reader screen's extra key is "extra_bookid", while the detail screen's key is
            // "extra_bookId"; each receiver must read its own spelling. Read mode also skips the
            // empty-id check.
            intent.putExtra("extra_bookid", this.getItem(position).getBookId());
        } else {
            // In detail mode, an item with a null or empty id starts nothing.
            if (TextUtils.isEmpty(this.getItem(position).getBookId())) return;
            intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("extra_bookId", this.getItem(position).getBookId());
        }
        context.startActivity(intent);
    }
}
