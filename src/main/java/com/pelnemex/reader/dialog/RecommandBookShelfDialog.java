/*
 * Presents a list of BookShelfItem entries as a cover-flow carousel and opens the chosen one in
 * ReadActivity. initView wires the close, read, previous and next buttons, builds an adapter whose
 * every row is a BookCoverHolder, and links the carousel's selection callback to the title and
 * brief text views. The carousel's selected position is the shared state: the arrows step it, the
 * callback shows it as text, and the read button reads it to pick the book id.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.ReadActivity;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.widget.scroll.CoverFlowLayoutManger;
import com.pelnemex.reader.widget.scroll.RecyclerCoverFlow;

import java.util.List;

import base.BaseDialog;
import base.BaseItemCreator;
import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;

/**
 * 书架推荐
 */
public class RecommandBookShelfDialog extends BaseDialog {

    /**
     * Supplied by the caller and used both as adapter data and for the book id lookup, so
     * positions from the carousel index this list directly.
     */
    public final List<BookShelfItem> items;
    public BaseRecyclerAdapter<BookShelfItem> adapter;
    public static final String TAG = RecommandBookShelfDialog.class.getSimpleName();
    @BindView(R.id.download_close)
    public View close;
    @BindView(R.id.book_list)
    public RecyclerCoverFlow showRecommand;
    @BindView(R.id.addAll)
    public TextView addAll;
    @BindView(R.id.bookName)
    public TextView bookName;
    @BindView(R.id.bookBrief)
    public TextView bookBrief;
    @BindView(R.id.next)
    public View next;
    @BindView(R.id.pre)
    public View pre;

    public RecommandBookShelfDialog(@NonNull Activity context, List<BookShelfItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    public float getWidthRatio() {
        //返回dialog需要显示的宽度
        return 0.82f;
    }

    @Override
    public void initView() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        addAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("首次下载弹框开始阅读点击数");
                // The selected carousel position picks the book, and its id travels under
                // extra_bookid to ReadActivity before the dialog closes.
                Intent intent = new Intent(ownerActivity, ReadActivity.class);
                intent.putExtra("extra_bookid", items.get(showRecommand.getSelectedPos()).bookId);
                ownerActivity.startActivity(intent);
                dismiss();
            }
        });
        adapter = new BaseRecyclerAdapter<BookShelfItem>(items) {
            @Override
            public ItemViewDelegate<BookShelfItem> createItemCreator(int position) {
                return new BookCoverHolder();
            }
        };
        showRecommand.setAdapter(adapter);
        showRecommand.setOnItemSelectedListener(new CoverFlowLayoutManger.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                // The name and brief are only written in this callback, so their content depends
                // on the carousel reporting a selection.
                BookShelfItem item = adapter.getItem(pos);
                bookName.setText(item.bookName);
                bookBrief.setText(item.bookBrief);
            }
        });
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the carousel for one position back from the current selection, e.g. from 3
                // to 2.
                int i = showRecommand.getSelectedPos();
                i--;
                showRecommand.scrollToPosition(i);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = showRecommand.getSelectedPos();
                i++;
                showRecommand.scrollToPosition(i);
            }
        });
        // Starts at the middle index by integer division: 5 items select index 2, 4 items also
        // select index 2, and an empty list asks for 0.
        showRecommand.setSelectPosition((items.size()) / 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bookstore_dialog;
    }

    /**
     * Row delegate for every carousel position; it owns one ImageView found in bookstore_item when
     * the row is created.
     */
    public static class BookCoverHolder extends BaseItemCreator<BookShelfItem> {

        public ImageView cover;

        @Override
        public void onInit() {
            cover = (ImageView) findView(R.id.img);
        }

        @Override
        public int getLayoutId() {
            return R.layout.bookstore_item;
        }

        @Override
        public void bindData(BookShelfItem item, int position) {
            // Glide shows the covering placeholder until the image at bookCoverimg loads into this
            // row's ImageView.
            Glide.with(getContext2())
                    .load(item.bookCoverimg)
                    .placeholder(R.mipmap.covering)
                    .into(cover);
        }
    }
}
