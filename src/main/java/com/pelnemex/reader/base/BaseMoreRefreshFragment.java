/*
 * Fragment version of the paged refresh list, with the same recycler setup, paging listeners and
 * click routing. Here the presenter is a CompositePresenter whose first child is the list
 * presenter, followed by any presenters from createPlugins. The list presenter is also kept in
 * listPresenter so the listeners can call it directly, and it passes each received page to the
 * onDataLoaded hook. hasData and clearNoMoreData let subclasses check whether rows are shown and
 * reset the no-more-data state.
 */
package com.pelnemex.reader.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BaseData;
import com.pelnemex.reader.bean.BookStatus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import adapter.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import base.BaseListPresenter;
import base.BaseRecyclerAdapter;
import base.BookItem;
import base.ContentView;
import base.ItemViewDelegate;
import base.Presenter;
import base.PresenterFragment;

import io.reactivex.Single;

import app.presenter.CompositePresenter;

public abstract class BaseMoreRefreshFragment<D extends BaseData, I> extends PresenterFragment<CompositePresenter> implements ContentView {
    /**
     * Zero-based index of the last page asked for. Refresh resets it to 0 and load-more increments
     * it.
     */
    public int page;
    /**
     * Set true by refresh and false by load-more. isLoading reports it, and hideRefresh picks the
     * indicator from it.
     */
    public boolean refreshing;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;

    @BindView(R.id.smart)
    public SmartRefreshLayout smartRefreshLayout;

    public BaseRecyclerAdapter<I> adapter;
    public HeaderFooterAdapter wrapperAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_more_refresh;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // If a subclass has already set up the recycler, the defaults are skipped and adapter
        // stays null, which also makes hasData false.
        if (!isRecyclerReady(recyclerView)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            View header = createHeaderView();
            adapter = createAdapter();
            wrapperAdapter = new HeaderFooterAdapter(adapter);

            if (header != null) {
                wrapperAdapter.addHeaderView(header);
            }

            recyclerView.setAdapter(wrapperAdapter);
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                // Refresh always restarts from the first page and marks refreshing, so a failure
                // stops the refresh indicator.
                page = 0;
                listPresenter.onStatusChanged(App.getTokenId(), page);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The increment comes first. With allPages 2 and page 0, page becomes 1 and 2 > 1,
                // so page 1 is requested. The next load-more makes it 2 and requests nothing.
                page++;
                if (listPresenter != null && listPresenter.currentData.allPages > page) {
                    refreshing = false;
                    listPresenter.onStatusChanged(App.getTokenId(), page);
                }
            }
        });
    }

    public final BaseRecyclerAdapter<I> createAdapter() {
        return new BaseRecyclerAdapter<I>() {
            @Override
            public ItemViewDelegate<I> createItemCreator(int viewType) {
                return createItemProvider();
            }

            @Override
            public void onItemClicked(View itemView, int position) {
                // A BookItem opens BookDetailActivity with its book id under "extra_bookId". Other
                // items go to the onItemClick hook, which is empty by default.
                if (getItem(position) instanceof BookItem) {
                    BookItem book = (BookItem) getItem(position);
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("extra_bookId", book.getBookId());
                    startActivity(intent);
                } else {
                    onItemClick(getItem(position));
                }
            }
        };
    }

    public void onItemClick(I item) {
    }

    public boolean hasData() {
        // True only when the adapter exists and holds at least one item. It is false before
        // initViews and when a subclass set up its own recycler.
        return adapter != null && adapter.getDataRef().size() > 0;
    }

    @Override
    public boolean isLoading() {
        return refreshing;
    }

    // Subclasses return true when they set up the recycler themselves.
    public boolean isRecyclerReady(RecyclerView recyclerView) {
        return false;
    }

    public void onDataLoaded(D data) {

    }

    public Single<BaseBean<BookStatus>> requestBookStatus(String tokenId, Object ids) {
        return null;
    }

    public abstract Single<BaseBean<D>> requestPageData(String tokenId, int page);

    // Extra presenters attached after the list presenter.
    public List<Presenter> createPlugins() {
        return new ArrayList<>();
    }

    public abstract ItemViewDelegate<I> createItemProvider();

    /**
     * Assigned in createPresenter and used by the refresh and load-more listeners instead of the
     * composite presenter.
     */
    public BaseListPresenter listPresenter;

    @Override
    public void showData(Object data) {

    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    public View createHeaderView() {
        return null;
    }

    @Override
    public CompositePresenter createPresenter() {
        CompositePresenter presenter = new CompositePresenter<>(this);
        // The callbacks match the activity's list presenter: begin events finish the animations as
        // successful, onLastPage marks no more data, and load-more is switched on or off by page
        // count. In addition, onDataReceived forwards each page to onDataLoaded.
        listPresenter = new BaseListPresenter<D>() {

            @Override
            public void onLoadMoreBegin() {
                smartRefreshLayout.finishLoadMore(true);
            }

            @Override
            public void onLastPage() {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefreshBegin() {
                smartRefreshLayout.finishRefresh(true);
            }

            @Override
            public void onDataReceived(D data) {
                onDataLoaded(data);
            }

            @Override
            public Single<BaseBean<D>> requestPage(String tokenId, int page) {
                return requestPageData(tokenId, page);
            }

            @Override
            public Single<BaseBean<BookStatus>> requestStatus(String tokenId, Object ids) {
                return requestBookStatus(tokenId, ids);
            }

            @Override
            public void onRefreshPages() {
                smartRefreshLayout.resetNoMoreData();
            }

            @Override
            public void onLoadMorePages() {
                smartRefreshLayout.setEnableLoadMore(true);
            }

            @Override
            public void onSinglePage() {
                smartRefreshLayout.setEnableLoadMore(false);
            }
        };
        List<Presenter> plugins = createPlugins();
        // The array has one more slot than there are plugins, so the list presenter comes first.
        // For example, two plugins give [listPresenter, p0, p1], which are added to the composite
        // in that order.
        final Presenter[] presenters = new Presenter[plugins.size() + 1];
        presenters[0] = listPresenter;
        for (int i = 0; i < plugins.size(); i++) {
            presenters[i + 1] = plugins.get(i);
        }
        presenter.addChildren(presenters);
        return presenter;
    }

    @Override
    public HeaderFooterAdapter getDataSource() {
        return wrapperAdapter;
    }

    @Override
    public void hideRefresh() {
        // Stops the refresh indicator after a refresh and the load-more indicator otherwise,
        // marking it unsuccessful.
        if (refreshing) {
            smartRefreshLayout.finishRefresh(false);
        } else {
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    public void clearNoMoreData() {
        // Clears the no-more-data state set by onLastPage, so load-more can trigger again.
        smartRefreshLayout.setNoMoreData(false);
    }
}
