/*
 * Shows search results in a list with a total-count line, inside a SmartRefreshLayout. Its
 * pull-to-refresh and load-more gestures call the host SearchActivity's reloadSearch and
 * loadNextPage. Results come back through the public methods: showSearchResult fills or extends
 * the list, finishLoading ends an unsuccessful refresh or load, and showNoMoreData closes paging.
 */
package com.pelnemex.reader.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.SearchActivity;
import com.pelnemex.reader.bean.Search;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import base.BaseFragment;
import base.BaseRecyclerAdapter;
import base.BookOpenAdapter;
import base.ItemViewDelegate;
import adapter2.RecommendBookHolder;

/**
 * <pre>
 *     desc   : 搜索结果界面
 * </pre>
 */

public class ShowSearchFragment extends BaseFragment {

    @BindView(R.id.smart)
    public SmartRefreshLayout     smartRefreshLayout;
    @BindView(R.id.show_search)
    public RecyclerView           showSearch;
    @BindView(R.id.showTotal)
    public TextView               showTotal;
    public BaseRecyclerAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_show_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideToolbar();
        // The host must be SearchActivity, since both listeners cast the context to it.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((SearchActivity) getContext()).reloadSearch();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((SearchActivity) getContext()).loadNextPage();
            }
        });
    }


    /**
     * Turns the load-more gesture on or off, so loadNextPage can be triggered only while it is
     * enabled.
     */
    public void setLoadMoreEnabled(boolean isLoadMore) {
        if (isLoadMore) {
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    public void finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    public void showSearchResult(int total, List<Search.SearchItem> list, boolean isRefresh) {
        // The total is formatted into the search_count_hint string; for example, 42 fills its
        // placeholder.
        showTotal.setText(String.format(getContext().getResources()
                .getString(R.string.search_count_hint), total));
        // The layout manager and adapter are created on the first result only, and every later
        // call reuses them.
        if (adapter == null) {
            showSearch.setLayoutManager(new LinearLayoutManager(getContext()));
            showSearch.setAdapter(adapter = new BookOpenAdapter<Search.SearchItem>(getContext()) {
                @Override
                public ItemViewDelegate<Search.SearchItem> createItemCreator(int viewType) {
                    return new RecommendBookHolder();
                }
            });
        }
        // isRefresh picks both the indicator to finish and the list update: a refresh replaces the
        // rows, while a next page appends them.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh(true);
            adapter.replaceData(list);
        } else {
            smartRefreshLayout.finishLoadMore(true);
            adapter.addData(list);
        }
    }

    public void finishLoading(boolean empty) {
        // True ends the refresh indicator as unsuccessful, and false ends the load-more indicator
        // as unsuccessful.
        if(empty){
            smartRefreshLayout.finishRefresh(false);
        } else {
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    public void showNoMoreData() {
        // Finishes the current load-more and marks the list as having no further pages.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }
}
