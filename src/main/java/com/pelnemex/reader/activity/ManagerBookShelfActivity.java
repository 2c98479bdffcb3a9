/*
 * Shelf management screen: shows the member's books in a three-column grid with selection, lets
 * the user select or clear all, and deletes the selected books after a confirm dialog.
 * showShelfBookList fills the grid and wires the toolbar's all and complete buttons and the delete
 * counter. showShelfBooks takes removed items, posts them on the event bus and drops them from the
 * grid. updateCount keeps the counter text and the all/none toggle matched to the number selected.
 * The banner, gift, sign and empty callbacks do nothing here.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BigGiftStatus;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.ShelfBannerItem;
import com.pelnemex.reader.bean.SignStatus;
import com.pelnemex.reader.bean.pack.BookShelfPackage;
import com.pelnemex.reader.dialog.ConfirmDialog;

import java.util.List;

import adapter.BookShelfManageAdapter;
import base.MvpActivity;
import bus.EventBus;
import contract.ShelfHomeView;
import contract.ShelfPresenter;
import app.presenter.BookShelfPresenter2;
import util.Logger;
import util.ResourceUtils;
import util.ToastUtil;

public class ManagerBookShelfActivity extends MvpActivity<ShelfPresenter> implements ShelfHomeView {

    @BindView(R.id.show_shelf)
    public RecyclerView showShelf;
    @BindView(R.id.count)
    public TextView countTv;
    public BookShelfManageAdapter mAdapter;
    public boolean allSelected;
    public TextView allTv;
    public View toolbarView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_book_shelf_manager;
    }

    @Override
    public void initListeners() {
        // showShelfBookList looks up buttons in toolbarView, so it depends on this inflation
        // having run.
        toolbarView = inflateContentView(R.layout.toolbar_manager_bookshelf);
        showShelf.setLayoutManager(new GridLayoutManager(getContext(), 3));
        showShelf.setAdapter(mAdapter = new BookShelfManageAdapter(this));
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry repeats the request through presenter.saveShelfName with the current token and
        // member id.
        presenter.saveShelfName(App.getTokenId(), App.getMemberId());
    }

    @Override
    public ShelfPresenter createPresenter() {
        return new BookShelfPresenter2();
    }

    @Override
    public void showShelfBookList(final List<BookShelfItem> bookShelfItems) {
        mAdapter.replaceData(bookShelfItems);
        // allTv is first assigned here; updateCount reads it whenever the adapter has items.
        allTv = toolbarView.findViewById(R.id.all);
        if (bookShelfItems.size() == 0) {
            allTv.setTextColor(ResourceUtils.getColor2(R.color.colorBEBEBE));
        }
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle does nothing on an empty shelf; otherwise it flips allSelected and
                // selects or clears every item.
                if (mAdapter.getItemCount() > 0) {
                    allSelected = !allSelected;
                    if (allSelected) {
                        mAdapter.selectAll();
                        allTv.setText(R.string.check_unall);
                    } else {
                        mAdapter.deselectAll();
                        allTv.setText(R.string.check_all);
                    }
                }
            }
        });

        toolbarView.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, a hint toast is shown. Otherwise, after OK in the dialog,
                // the selection read at tap time goes to presenter.loadShelf with the token.
                final List<BookShelfItem> selected = mAdapter.getSelectedItems();
                if (selected.size() > 0) {
                    new ConfirmDialog(ManagerBookShelfActivity.this, getResources().getString(R.string.delete_shelf), "",
                            getResources().getString(R.string.ok),
                            getResources().getString(R.string.cancel), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(boolean isOK) {
                            if (isOK) {
                                presenter.loadShelf(App.getTokenId(), selected);
                            }
                        }
                    }).show();
                } else {
                    ToastUtil.show(R.string.delete_tips);
                }


            }
        });
        // Starts the counter at zero, with the plain delete label.
        updateCount(0);
    }

    @Override
    public void showShelfEmpty() {

    }

    @Override
    public void showShelfBooks(List<BookShelfItem> removedItems) {
        // Posts the removed items, removes them from the grid, resets the selection and returns
        // the counter to zero.
        EventBus.getDefault().post(new BookShelfPackage(removedItems));
        mAdapter.removeItems(removedItems);
        mAdapter.resetSelection();
        updateCount(0);
    }

    @Override
    public void showBanners(List<ShelfBannerItem.AdverListBean> adverList) {

    }

    @Override
    public void showBigGiftStatus(BigGiftStatus status) {

    }

    public void updateCount(int count) {
        // With 5 books, a count of 3 shows delete_count formatted with 3 and the check-all label.
        // A count of 5 sets allSelected and shows check-unall.
        if (count > 0) {
            countTv.setText(String.format(getResources().getString(R.string.delete_count), count));
        } else {
            countTv.setText(R.string.delete);
        }

        countTv.setTextColor(getResources().getColor(R.color.color_04A293));
        // Skipped on an empty grid, so allTv is touched only after showShelfBookList has set it.
        if (mAdapter.getItemCount() > 0) {

            if (count == mAdapter.getItemCount()) {
                allSelected = true;
                allTv.setText(R.string.check_unall);
            } else {
                allSelected = false;
                allTv.setText(R.string.check_all);
            }

        }
    }

    @Override
    public void showSignStatus(SignStatus status) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("TAG", "onStart");

    }
}
