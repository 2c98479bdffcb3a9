/*
 * Shows one ranking list under a vertical bar of three fixed tabs, for the gender and book type
 * given to newInstance. Each tab index picks one presenter call: 0 loadRank, 1 loadRankByType, 2
 * loadRankPage. Tab switches, scroll paging and retry all use that same mapping. Switching tabs
 * clears the adapter and restarts at page 0, and stopping a scroll with the last row fully visible
 * asks for the current tab's next page. All three show callbacks append the returned books to the
 * adapter.
 */
package com.pelnemex.reader.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookRank;

import java.util.ArrayList;
import java.util.List;

import adapter.BookRankAdapter;
import base.MvpFragment;
import contract.RankPresenter;
import contract.RankView;
import app.presenter.BookRankPresenter;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

public class RanksModelFragment extends MvpFragment<RankPresenter> implements RankView {

    @BindView(R.id.vertical_tab)
    public VerticalTabLayout       tabLayout;
    @BindView(R.id.tab_container_recycler)
    public RecyclerView            recyclerView;
    public BookRankAdapter adapter;

    /**
     * Set only by newInstance and passed unchanged, together with bookType, to every ranking
     * request.
     */
    public int gender;
    public int bookType;
    public List<BookRank.BookRankItem> books = new ArrayList<>();;
    public final List<String> titles = new ArrayList<>();

    /**
     * Starts at 0, matching the first tab, so selecting tab 0 before any other tab returns early
     * in onTabSelected.
     */
    public int tabIndex; //当前选中的位置
    /**
     * Starts at 0, and a tab switch resets it to 0, the server's first page.
     */
    public int page = 0; //书籍分页
    /**
     * Written on every onScrolled and read when scrolling stops. It is one past the last
     * completely visible row.
     */
    public int lastVisiblePosition; //之后一个 view 的 position, 用来判断加载更多

    public static RanksModelFragment newInstance(int gender, int bookType) {
        RanksModelFragment fragment = new RanksModelFragment();
        fragment.gender = gender;
        fragment.bookType = bookType;
        return fragment;
    }

    @Override
    public RankPresenter createPresenter() {
        return new BookRankPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_model;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideToolbar();
        // The order here fixes which title sits over which request: indexes 0, 1 and 2 as used in
        // the branches below.
        titles.add("人气榜");
        titles.add("推荐榜");
        titles.add("潜力榜");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BookRankAdapter(getContext(), books);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Equality means the last adapter row is fully on screen. For example, with 10
                    // items a last completely visible position of 9 gives 10, which triggers a
                    // load.
                    if (lastVisiblePosition == adapter.getItemCount()) {
                        // The page is advanced before the request, so page keeps the requested
                        // number afterwards, and onRetry uses that number too.
                        page = page + 1;
                        if (tabIndex == 0) {
                            presenter.loadRank(App.getTokenId(), gender, bookType, page);
                        } else if (tabIndex == 1) {
                            presenter.loadRankByType(App.getTokenId(), gender, bookType, page);
                        } else if (tabIndex == 2) {
                            presenter.loadRankPage(App.getTokenId(), gender, bookType, page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    // The first-position terms cancel, so this is the last completely visible
                    // position plus one; for example, first 3 and last 9 give 3 + 6 + 1 = 10.
                    lastVisiblePosition = firstVisibleItemPosition + (lastVisibleItemPosition - firstVisibleItemPosition) + 1;
                }
            }
        });

        tabLayout.setTabAdapter(new TabAdapter() {
            @Override
            public int getCount() {
                // Fixed at three, matching the three titles and the three request branches. No
                // icon, background or badge is set for any tab.
                return 3;
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                return new ITabView.TabTitle.Builder().setContent(titles.get(position))
                        .setTextColor(Color.parseColor("#04A293"), Color.BLACK)
                        .build();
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
            public void onTabSelected(TabView tab, int position) {
                // Tapping the current tab again is ignored, so its rows and page are kept.
                if (position == tabIndex) {
                    return;
                }
                // Old rows are dropped and paging restarts before the new tab's first page is
                // requested, because the show callbacks only append.
                adapter.clear();
                page = 0;
                if (position == 0) {
                    presenter.loadRank(App.getTokenId(), gender, bookType, page);
                } else if (position == 1) {
                    presenter.loadRankByType(App.getTokenId(), gender, bookType, page);
                } else if (position == 2) {
                    presenter.loadRankPage(App.getTokenId(), gender, bookType, page);
                }
                // Updated after the request, so from here on the scroll listener and onRetry act
                // on the new tab.
                tabIndex = position;
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
                tabIndex = position;
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showRankNew(List<BookRank.BookRankItem> books) {
        this.books = books;
        // Appends rather than replaces. The other two callbacks do exactly the same.
        adapter.addItems(books);
    }

    @Override
    public void showRankList(List<BookRank.BookRankItem> books) {
        this.books = books;
        adapter.addItems(books);
    }

    @Override
    public void showRankHot(List<BookRank.BookRankItem> books) {
        this.books = books;
        adapter.addItems(books);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry reloads the shown tab's ranking with the current page.
        if (tabIndex == 0) {
            presenter.loadRank(App.getTokenId(), gender, bookType, page);
        } else if (tabIndex == 1) {
            presenter.loadRankByType(App.getTokenId(), gender, bookType, page);
        } else if (tabIndex == 2) {
            presenter.loadRankPage(App.getTokenId(), gender, bookType, page);
        }
    }
}
