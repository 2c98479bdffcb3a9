/*
 * Shows a category's books in three vertical tabs and loads further pages once the list is
 * scrolled to its end. newInstance stores the category and starting tab in the arguments, and
 * initViews reads them back before it builds the list, the adapter and the tab strip. Tab
 * selection, scroll paging and onRetry all share page and selectedTab. They pick one of three
 * presenter loads by tab index: 0 loadCategory, 1 loadCategoryBooks, 2 loadCategoryPage. The
 * presenter's results arrive through showBooks, appendBooks and showMoreBooks, and each of them
 * adds the batch to the adapter.
 */
package com.pelnemex.reader.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookItemBean;

import java.util.ArrayList;
import java.util.List;

import adapter.BookListAdapter;
import base.MvpFragment;
import app.presenter.BookListPresenter;

import q.rorbin.verticaltablayout.adapter.TabAdapter;

import contract.CategoryPresenter;
import contract.CategoryView;

import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class TabModelFragment extends MvpFragment<CategoryPresenter> implements CategoryView {
    @BindView(R.id.tab_container_recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.vertical_tab)
    public VerticalTabLayout tabLayout;
    public BookListAdapter adapter;
    public List<BookItemBean.BookBean> books = new ArrayList<>();
    /**
     * Index i is the title of tab i. getTitle reads this list by position, so the three titles
     * added in initViews must match the count of 3 that getCount returns.
     */
    public final List<String> tabTitles = new ArrayList<>();
    /**
     * Sent unchanged with every page request, whichever tab is active.
     */
    public int category;
    /**
     * Index (0 to 2) of the tab whose loader scroll paging calls. It changes only after a new
     * tab's first page has been requested.
     */
    public int selectedTab;
    /**
     * Pages start at 0, the server's first page, and go back to 0 whenever the tab changes.
     */
    public int page = 0;
    /**
     * Written by onScrolled and read by onScrollStateChanged to tell whether the last row is fully
     * on screen.
     */
    public int visibleCount;
    public int initialTab = 0;

    /**
     * Stores category and initialTab both in fields and in the argument bundle. initViews reads
     * the bundle back, using the current field values as defaults, so the values also hold when
     * the fragment is built from its arguments alone.
     */
    public static TabModelFragment newInstance(int category, int initialTab) {
        TabModelFragment fragment = new TabModelFragment();
        fragment.category = category;
        fragment.initialTab = initialTab;
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putInt("initialTab", initialTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CategoryPresenter createPresenter() {
        return new BookListPresenter();
    }

    /**
     * Replaces the books reference with the latest batch, while the adapter itself gains the new
     * rows through addBooks.
     */
    @Override
    public void showBooks(List<BookItemBean.BookBean> bookBeans) {
        books = bookBeans;
        adapter.addBooks(bookBeans);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            category = args.getInt("category", category);
            initialTab = args.getInt("initialTab", initialTab);
        }
        hideToolbar();
        tabTitles.add("潜力新书");
        tabTitles.add("免费专区");
        tabTitles.add("精选完本");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the initial empty list. Later rows reach it only through addBooks,
        // and tab changes and onRetry empty it with clear().
        adapter = new BookListAdapter(getContext(), books);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Requests the next page only when scrolling has stopped and visibleCount equals
                // the item count. For example, with 20 rows and row 19 fully visible, visibleCount
                // is 20, so page goes from 0 to 1 and the active tab's loader is called.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleCount == adapter.getItemCount()) {
                    // The page is incremented before the request, so the first scroll load asks
                    // for page 1 after the tab's page 0.
                    page++;
                    if (selectedTab == 0) {
                        presenter.loadCategory(App.getTokenId(), category, page);
                    } else if (selectedTab == 1) {
                        presenter.loadCategoryBooks(App.getTokenId(), category, page);
                    } else if (selectedTab == 2) {
                        presenter.loadCategoryPage(App.getTokenId(), category, page);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    // This sum reduces to lastVisibleItem + 1. With a first visible row of 12 and
                    // a last fully visible row of 19, it gives 12 + 7 + 1 = 20.
                    visibleCount = firstVisibleItem + (lastVisibleItem - firstVisibleItem) + 1;
                }
            }
        });
        tabLayout.setTabAdapter(new TabAdapter() {
            @Override
            public int getCount() {
                // Fixed at three to match tabTitles. A larger count would make getTitle read past
                // the list.
                return 3;
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                return new ITabView.TabTitle.Builder()
                        .setContent(tabTitles.get(position)).setTextColor(Color.parseColor("#04A293"), Color.BLACK).build();
            }

            @Override
            public ITabView.TabIcon getIcon(int position) {
                return null;
            }

            @Override
            public int getBackground(int position) {
                return 0;
            }

            @Override
            public ITabView.TabBadge getBadge(int position) {
                return null;
            }
        });
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabView tabView, int position) {
                // Reselecting the current tab only records its position and starts no load.
                selectedTab = position;
            }

            @Override
            public void onTabSelected(TabView tabView, int position) {
                // Selecting the tab that is already active returns early, so no duplicate
                // first-page load is made. onRetry relies on this when it sets selectedTab before
                // it calls setTabSelected.
                if (position == selectedTab) {
                    return;
                }
                // Clears the old tab's rows and resets the page before loading, so the new tab
                // starts from page 0 in an empty list.
                adapter.clear();
                page = 0;
                if (position == 0) {
                    presenter.loadCategory(App.getTokenId(), category, page);
                } else if (position == 1) {
                    presenter.loadCategoryBooks(App.getTokenId(), category, page);
                } else if (position == 2) {
                    presenter.loadCategoryPage(App.getTokenId(), category, page);
                }
                // Updated only after the request, so later scroll paging calls the new tab's
                // loader.
                selectedTab = position;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_model;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Reselects the starting tab, taken as already selected so that its selection does not load
        // it a second time, before reloading it. The list is cleared and the page goes back to 0.
        selectedTab = initialTab;
        adapter.clear();
        page = 0;
        tabLayout.setTabSelected(initialTab);
        if (initialTab == 0) {
            presenter.loadCategory(App.getTokenId(), category, page);
        } else if (initialTab == 1) {
            presenter.loadCategoryBooks(App.getTokenId(), category, page);
        } else if (initialTab == 2) {
            presenter.loadCategoryPage(App.getTokenId(), category, page);
        }
    }

    /**
     * Requests nothing. In this class, loads start only from tab selection, scroll paging and
     * onRetry.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void appendBooks(List<BookItemBean.BookBean> bookBeans) {
        // Like showBooks: the books reference becomes this batch, and the rows are added to the
        // adapter.
        books = bookBeans;
        adapter.addBooks(bookBeans);
    }

    @Override
    public void showMoreBooks(List<BookItemBean.BookBean> bookBeans) {
        // Handled the same way as showBooks and appendBooks.
        books = bookBeans;
        adapter.addBooks(bookBeans);
    }
}
