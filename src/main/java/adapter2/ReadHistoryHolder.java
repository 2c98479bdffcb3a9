/*
 * Binds one reading-history entry: cover, book name, last chapter name and the update time
 * formatted by BookFormatUtil.
 */
package adapter2;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookRecordBean;

import base.BaseItemCreator;
import util.BookFormatUtil;

public class ReadHistoryHolder extends BaseItemCreator<BookRecordBean> {
    public ImageView coverView;
    public TextView nameView;
    public TextView chapterView;
    public TextView timeView;

    @Override
    public void onInit() {
        coverView = findView(R.id.bookCoverimg);
        nameView = findView(R.id.bookName);
        chapterView = findView(R.id.chapterName);
        timeView = findView(R.id.time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.read_history_item;
    }

    @Override
    public void bindData(BookRecordBean item, int position) {
        Glide.with(getContext2()).load(item.bookCoverimg).into(coverView);
        nameView.setText(item.bookName);
        chapterView.setText(item.chapterName);
        // The pattern describes how updateTime is laid out: a date, a literal T, then hours,
        // minutes and seconds.
        timeView.setText(BookFormatUtil.formatDate(item.updateTime,"yyyy-MM-dd'T'HH:mm:ss"));
        // New full-width, wrap-content params are set on every bind, so the row spans the list
        // width whatever params it was inflated with.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getItemView().setLayoutParams(layoutParams);
    }
}
