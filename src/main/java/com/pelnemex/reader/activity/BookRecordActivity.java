/*
 * Lists the member's reading history in a RecyclerView, with a toolbar item that asks for
 * confirmation before acting. getCustomView creates the list view, and initListeners sets the
 * title, the clear item, spacing, layout manager and adapter. The presenter answers through
 * showRecords or showEmptyRecords, and onRetry requests the page again for the current member.
 */
package com.pelnemex.reader.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookRecordBean;
import com.pelnemex.reader.dialog.ConfirmDialog;

import java.util.List;

import base.MvpActivity;
import base.BaseRecyclerAdapter;
import base.BookOpenAdapter;
import base.ItemViewDelegate;

import adapter2.ReadHistoryHolder;

import contract.ReadRecordPresenter;
import contract.ReadRecordView;

import decoration.SpaceItemDecoration;


import util.DimenUtils;

/**
 * 描述：书架-浏览记录页面
 *
 */

public class BookRecordActivity extends MvpActivity<ReadRecordPresenter> implements ReadRecordView {
    /**
     * Kept as a field so the presenter callbacks can update the list that was set on recyclerView.
     */
    public BaseRecyclerAdapter adapter;
    public RecyclerView recyclerView;


    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.browse);
        addToolbarRightItem(R.string.clear, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空浏览历史记录
                new ConfirmDialog(BookRecordActivity.this, getResources().getString(R.string.delete_record_tips), "",
                        getResources().getString(R.string.ok), getResources().getString(R.string.cancel), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        //确定清空历史记录动作
                        if (isConfirm) {
                            // Runs only on confirm; cancelling leaves the list untouched. The
                            // member id is read from App at click time.
                            presenter.loadRecord(App.getMemberId());
                        }
                    }
                }).show();
            }
        });
        // 10 dp above and below each item and none at the sides, converted to pixels for the
        // decoration.
        Rect decorRect = new Rect(0, DimenUtils.dpToPx(10), 0, DimenUtils.dpToPx(10));
        recyclerView.addItemDecoration(new SpaceItemDecoration(decorRect));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every view type gets a ReadHistoryHolder, so all rows use the same item delegate.
        recyclerView.setAdapter(adapter = new BookOpenAdapter(this, true) {
            @Override
            public ItemViewDelegate createItemCreator(int viewType) {
                return new ReadHistoryHolder();
            }
        });

    }

    @Override
    public void showRecords(List<BookRecordBean> bookBeans) {
        adapter.replaceData(bookBeans);
    }

    @Override
    public void showEmptyRecords() {
        // notifyDataSetChanged follows clearData so the RecyclerView redraws with no rows.
        adapter.clearData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getCustomView() {
        // recyclerView is only assigned here, and initListeners dereferences it, so this must run
        // first.
        recyclerView = new RecyclerView(this);
        return recyclerView;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.loadRecordPage(App.getMemberId());
    }

    @Override
    public ReadRecordPresenter createPresenter() {
        // Fully qualified because the imported contract interface has the same simple name
        // ReadRecordPresenter.
        return new app.presenter.ReadRecordPresenter();
    }
}
