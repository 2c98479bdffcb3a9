/*
 * Renders one book on the shelf: a cover, the title and at most one badge, either the update badge
 * or the recommend badge. Views come from onInit, and bindData sets the visibility of both badges
 * on every bind, so a recycled row keeps no stale badge.
 */
package adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookShelfItem;

import java.net.MalformedURLException;
import java.net.URL;

import base.BaseItemCreator;

public class BookShelfItemHolder extends BaseItemCreator<BookShelfItem> {
    public ImageView coverView;
    public TextView nameView;
    public ImageView refreshView;
    public ImageView recommendView;

    @Override
    public void onInit() {
        coverView = findView(R.id.bookCoverimg);
        nameView = findView(R.id.bookName);
        refreshView = findView(R.id.refresh);
        recommendView = findView(R.id.recommend);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_shelf_item;
    }

    @Override
    public void bindData(BookShelfItem item, int index) {
        try {
            // Parsing the cover string into a URL first lets a malformed address fall back to the
            // local placeholder image.
            Glide.with(getContext2()).load(new URL(item.bookCoverimg))
                    .placeholder(R.mipmap.covering).into(coverView);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Glide.with(getContext2()).load(R.mipmap.covering).into(coverView);
        }

        nameView.setText(item.bookName);

        // The update badge takes precedence: when update is true, the recommend badge is hidden
        // even if recommend equals 1.
        if (item.update) {
            refreshView.setVisibility(View.VISIBLE);
            recommendView.setVisibility(View.GONE);
        } else {
            refreshView.setVisibility(View.GONE);

            // Only the value 1 shows the recommend badge; 0 or any other number hides it.
            if (item.recommend == 1) {
                recommendView.setVisibility(View.VISIBLE);
            } else {
                recommendView.setVisibility(View.GONE);
            }
        }

    }

}
