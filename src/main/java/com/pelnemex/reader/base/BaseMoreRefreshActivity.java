/*
 * Base activity for paged, pull-to-refresh lists shown in a RecyclerView inside a
 * SmartRefreshLayout. Subclasses supply the page request through requestPageData and the row views
 * through createItemProvider. An anonymous list presenter drives the refresh layout's states.
 * Refresh resets page to 0 and load-more increments it; both call the presenter's onStatusChanged
 * with the token. The refreshing flag records which of the two is in flight, so hideRefresh and
 * isLoading can tell them apart. Tapping a BookItem opens the book detail screen, and other items
 * go to onItemClick.
 */
package com.pelnemex.reader.base;

import android.content.Intent;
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

import base.BaseListPresenter;
import base.BaseRecyclerAdapter;
import base.BookItem;
import base.ContentPresenter;
import base.ContentView;
import base.ItemViewDelegate;
import base.MvpActivity;

import io.reactivex.Single;

public abstract class BaseMoreRefreshActivity<D extends BaseData, I> extends MvpActivity<ContentPresenter> implements ContentView {
    /**
     * Zero-based index of the last page asked for. Refresh sets it to 0, load-more increments it,
     * and retry requests it again.
     */
    public int page;
    /**
     * True when the current request came from pull-to-refresh, false when it came from load-more.
     * isLoading reports it, and hideRefresh uses it to pick which indicator to stop.
     */
    public boolean refreshing;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;

    @BindView(R.id.smart)
    public SmartRefreshLayout smartRefreshLayout;

    public BaseRecyclerAdapter<I> adapter;
    public HeaderFooterAdapter wrapperAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_more_refresh;
    }

    @Override
    public void initListeners() {
        // If a subclass reports that it set up the recycler itself, the default layout manager,
        // header and adapters are skipped. adapter and wrapperAdapter then stay null unless the
        // subclass assigns them.
        if (!isRecyclerReady(recyclerView)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            View header = createHeaderView();
            adapter = createAdapter();
            // The item adapter is wrapped so an optional header can sit above the rows. The
            // recycler gets the wrapper, and getDataSource returns that same wrapper.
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
                page = 0;
                presenter.onStatusChanged(App.getTokenId(), page);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the check. With allPages 3 and page 1, page becomes 2
                // and 3 > 2, so page 2 is requested. From page 2 it becomes 3 and nothing is
                // requested. The cast relies on the presenter built by createPresenter below.
                page++;
                if (((BaseListPresenter) presenter).currentData.allPages > page) {
                    refreshing = false;
                    presenter.onStatusChanged(App.getTokenId(), page);
                }
            }
        });
    }

    // Subclasses return true when they set up the recycler themselves.
    public boolean isRecyclerReady(RecyclerView recyclerView) {
        return false;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry re-requests the page currently held in page, after the base retry handling.
        presenter.onCountChanged(App.getTokenId(), page);
    }

    public Single<BaseBean<BookStatus>> requestBookStatus(String tokenId, Object ids) {
        return null;
    }

    public abstract Single<BaseBean<D>> requestPageData(String tokenId, int page);

    public abstract ItemViewDelegate<I> createItemProvider();

    @Override
    public void showData(Object data) {

    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public ContentPresenter createPresenter() {
        // The presenter's callbacks map onto the refresh layout. Begin events finish the refresh
        // or load-more animation as successful. onLastPage marks that there is no more data,
        // onRefreshPages clears that mark, and onLoadMorePages and onSinglePage turn load-more on
        // and off. Page and status requests are forwarded to the activity's request methods.
        return new BaseListPresenter<D>() {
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
    }

    public View createHeaderView() {
        return null;
    }

    /**
     * The method is final, so the click routing below applies to every subclass. Subclasses only
     * choose the row delegate, and createItemProvider is called for each view type.
     */
    public final BaseRecyclerAdapter<I> createAdapter() {
        return new BaseRecyclerAdapter<I>() {
            @Override
            public ItemViewDelegate<I> createItemCreator(int viewType) {
                return createItemProvider();
            }

            @Override
            public void onItemClicked(View itemView, int position) {
                // A BookItem opens BookDetailActivity with its book id under "extra_bookId". Any
                // other item goes to the onItemClick hook, which does nothing here.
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

    @Override
    public boolean isLoading() {
        return refreshing;
    }

    @Override
    public HeaderFooterAdapter getDataSource() {
        return wrapperAdapter;
    }

    @Override
    public void hideRefresh() {
        // The refreshing flag decides which indicator stops, and it is finished as unsuccessful.
        if (refreshing) {
            smartRefreshLayout.finishRefresh(false);
        } else {
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
