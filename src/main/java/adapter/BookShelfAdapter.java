/*
 * Drives the bookshelf list. Rows flagged empty get placeholder holders, the last non-empty row
 * acts as a button that switches to the book city, and every other row is a shelf book. Tapping a
 * book checks its id, bumps a return counter in preferences and opens ReadActivity. A long press
 * on a book opens the shelf manager. The footer tap casts context to MainActivity, so the adapter
 * must live in that activity.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import push.AccountManager;

import com.pelnemex.reader.App;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.ManagerBookShelfActivity;
import com.pelnemex.reader.activity.ReadActivity;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.User;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;

import adapter2.BookShelfEmptyHolder;
import adapter2.BookShelfItemHolder;
import adapter2.BookShelfLastHolder;

import util.Logger;
import util.PreferenceHelper;
import util.ToastUtil;

public class BookShelfAdapter extends BaseRecyclerAdapter<BookShelfItem> {

    /**
     * Tag passed to Logger for the click traces below.
     */
    public static final String TAG = "c";

    public final int mode = 1;

    public Context context;

    public BookShelfAdapter(Context context) {

        this.context = context;
    }

    @Override
    public ItemViewDelegate<BookShelfItem> createItemCreator(int viewType) {

        // View types come from getItemViewType: 1 is the last row, 0 a book, and anything else (2)
        // an empty placeholder.
        if (viewType == 1)
            return new BookShelfLastHolder();
        if (viewType == 0) {
            return new BookShelfItemHolder();
        } else {
            return new BookShelfEmptyHolder();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The empty flag is tested first, so an empty item in the last position is still a
        // placeholder, not the footer.
        if (getItem(position).empty)
            return 2;
        return position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public void onItemLongClicked(View v, int position) {
        // Long press only reacts on real books; placeholders and the final row are ignored.
        if (!getItem(position).empty && position != getItemCount() - 1) {
            context.startActivity(new Intent(context, ManagerBookShelfActivity.class));
        }
    }

    @Override
    public void onItemClicked(View view, int pos) {
        if (!getItem(pos).empty) {
            // The last row of a non-empty item is the footer, so its tap goes to the book city
            // instead of a reader.
            if (pos == getItemCount() - 1)
            {
                //bookcity  footer加事件点击统计
                App.logMessage("书架跳转书城按钮点击数");
                ((MainActivity) context).toBookCity();
            }
            else {
                Logger.log(TAG, "onclick shelf book time:" + System.currentTimeMillis());
                Logger.log(TAG, "onclick shelf book，bookId:" + getItem(pos).bookId);
                // A missing or blank bookId means the entry is not ready, so a loading toast is
                // shown and nothing opens.
                if (null == getItem(pos).bookId || getItem(pos).bookId.isEmpty() || getItem(pos).bookId.equals("")) {
                    ToastUtil.show(R.string.loading_data_waiting);
                    return;
                }
                //book shelf 打点回流
                boolean isPush = AccountManager.getInstance(App.getContext()).isPushEnabled();
                // Both counters are read and increased by one, but at most one is saved, as in the
                // example: 4 stored becomes 5. Logged-in type 0 saves sp_returns_bookcase. Other
                // login types save sp_returns_bookcase_push only while push is disabled. With no
                // user neither is saved.
                int sp_returns_bookcase = PreferenceHelper.getInstance().getInt("sp_returns_bookcase",0);
                int sp_returns_bookcase_push = PreferenceHelper.getInstance().getInt("sp_returns_bookcase_push",0);
                sp_returns_bookcase += 1;
                sp_returns_bookcase_push += 1;
                User user = App.getUser();
                if (null != user) {
                    if (user.memberLoginType == 0) {
                        PreferenceHelper.getInstance().putInt("sp_returns_bookcase",sp_returns_bookcase);
                    } else {
                        if (!isPush)
                            PreferenceHelper.getInstance().putInt("sp_returns_bookcase_push",sp_returns_bookcase_push);
                    }
                }
                //各事件打点回流完毕==============
                //书城打点回流
                App.logMessage("书架书籍点击数");
                //跳转读书界面
                Intent intent = new Intent(context, ReadActivity.class);
                // ReadActivity receives the id under the key "extra_bookid".
                intent.putExtra("extra_bookid", getItem(pos).bookId);
                context.startActivity(intent);
            }
        }
    }

}
