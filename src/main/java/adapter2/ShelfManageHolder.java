/*
 * Binds a shelf-management grid cell: a Glide-loaded cover with the covering placeholder, the book
 * name, and a check mark picked from the item's select flag.
 */
package adapter2;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookShelfItem;

import base.BaseItemCreator;

/**
 * 书架管理格子：封面、书名与选中标记
 */
public class ShelfManageHolder extends BaseItemCreator<BookShelfItem> {
    public ImageView coverView;
    public TextView nameView;
    public ImageView selectView;

    @Override
    public void onInit() {
        coverView = findView(R.id.bookCoverimg);
        nameView = findView(R.id.bookName);
        selectView = findView(R.id.select);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_shelf_manage_item;
    }

    @Override
    public void bindData(BookShelfItem item, int position) {
        Glide.with(getContext2()).load(item.bookCoverimg).placeholder(R.mipmap.covering).into(coverView);
        nameView.setText(item.bookName);
        // Both branches set an image, so a recycled cell never keeps the previous book's mark; a
        // changed select flag shows only after a rebind.
        selectView.setImageResource(item.select ? R.drawable.shelf_checked : R.drawable.shelf_unchecked);
    }
}
