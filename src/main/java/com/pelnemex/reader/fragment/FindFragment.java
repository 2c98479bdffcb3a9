/*
 * Shows a discovery list whose rows open the reader when tapped, with a toolbar search button that
 * starts SearchActivity. Loading goes through the presenter's setCollapsed: it passes false once
 * during presenter setup and true on each pull-to-refresh. The presenter's answer comes back
 * through showDiscoverItems, which stops the refresh indicator and either shows the empty-category
 * message or replaces the adapter's list.
 */
package com.pelnemex.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.SearchActivity;
import com.pelnemex.reader.bean.Discover;
import com.pelnemex.reader.widget.Toolbar;

import java.util.List;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;
import base.MvpFragment2;
import contract.DiscoverPresenter;
import contract.DiscoverView;
import adapter2.DiscoverHolder;
import swiperefresh.SwipeRefreshWidget;

/**
 * <pre>
 *     desc   : 发现页
 * </pre>
 */

public class FindFragment extends MvpFragment2<DiscoverPresenter> implements DiscoverView {
    public static final String tag = FindFragment.class.getSimpleName();

    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.t_toolbar)
    public Toolbar     tToolbar;
    @BindView(R.id.swipe)
    public SwipeRefreshWidget swipeRefreshLayout;

    public BaseRecyclerAdapter<Discover.DiscoverItem> adapter;

    @Override
    public DiscoverPresenter createPresenter() {
        // The concrete presenter is named in full because the imported DiscoverPresenter is the
        // contract type from the contract package.
        return new app.presenter.DiscoverPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Placed after super.initPresenter(). The first load passes false, while the refresh
        // listener below passes true for the same call.
        presenter.setCollapsed(App.getTokenId(), false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideToolbar();
        tToolbar.setTitle(R.string.find);
        tToolbar.setBackVisibility(2);
        tToolbar.setRightBackground(R.mipmap.search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter = new BaseRecyclerAdapter<Discover.DiscoverItem>() {
            @Override
            public ItemViewDelegate<Discover.DiscoverItem> createItemCreator(int viewType) {
                // The anonymous adapter is assigned to the adapter field before RecyclerView asks
                // for item views, so each DiscoverHolder receives the finished adapter rather than
                // null.
                return new DiscoverHolder(adapter);
            }

            @Override
            public void onItemClicked(View view, int position) {
                Discover.DiscoverItem item = getItem(position);
                // The row position indexes the adapter's own list, so a tap opens the book whose
                // bookId sits in that row.
                openReadActivity(item.bookId);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshWidget.RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setCollapsed(App.getTokenId(), true);
            }
        });
    }

    @Override
    public void showDiscoverItems(List<Discover.DiscoverItem> items) {
        // The indicator is stopped first so that it ends on both the empty branch and the filled
        // branch.
        swipeRefreshLayout.setRefreshing(false);
        if (items == null || items.size() == 0) {
            // A null or zero-length answer leaves the adapter's rows untouched and shows the
            // empty-category state instead.
            showLoading(R.string.empty_catogry);
        } else {
            adapter.replaceData(items);
        }
    }
}
