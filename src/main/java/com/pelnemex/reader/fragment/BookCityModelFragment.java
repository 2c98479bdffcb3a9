/*
 * Shows one book city page for a given moduleType. The presenter loads the page's modules, which
 * render in a RecyclerView whose HeaderFooterAdapter wraps the module adapter with a row of entry
 * buttons above and a LoadMoreView below. Loads start from loadData, pull-to-refresh, reaching the
 * footer while idle, or the footer's retry; results return through showBookCity, showRankList or
 * showEmptyState. For types 0 and 1 a countdown starts from a value in one module and rewrites
 * that module on each tick. Scrolling is summed into scrollY and sent to the ScrollListener once
 * data has loaded.
 */
package com.pelnemex.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookCityFreeActivity;
import com.pelnemex.reader.activity.BookCityModelActivity;
import com.pelnemex.reader.activity.CatogryActivity;
import com.pelnemex.reader.activity.RankActivity;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.BookFree;
import com.pelnemex.reader.bean.BookRank;
import com.pelnemex.reader.bean.event.ShowRecommandBookShelf;
import com.pelnemex.reader.bean.pack.BookCityBean;
import com.pelnemex.reader.widget.LoadMoreView;
import com.pelnemex.reader.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import adapter.BookCityModuleAdapter;
import adapter.HeaderFooterAdapter;

import base.MvpFragment;

import bus.EventBus;

import contract.BookCityPresenter;
import contract.BookCityView;

import app.recycler.RankModuleHolder;

import app.presenter.BookCityPresenter2;

import util.CountdownTask;
import util.CountdownTimer;
import util.Logger;
import util.PreferenceHelper;

/**
 * 书城的fragment
 */

public class BookCityModelFragment extends MvpFragment<BookCityPresenter>
        implements BookCityView,
        LoadMoreView.OnRetryListener,
        RankModuleHolder.RankTabListener,
        CountdownTimer.CountdownListener {

    public static final String TAG = BookCityModelFragment.class.getSimpleName();

    /**
     * Read by the same index in setupEntries, so the two arrays must stay in the same order;
     * indexes 1 and 3 both open BookCityModelActivity.
     */
    public static final int[] ENTRY_ICONS = new int[]{R.mipmap.rank, R.mipmap.featured, R.mipmap.free, R.mipmap.complete, R.mipmap.catogry};
    public static final Class<?>[] ENTRY_ACTIVITIES = new Class<?>[]{RankActivity.class,
            BookCityModelActivity.class,
            BookCityFreeActivity.class
            , BookCityModelActivity.class
            , CatogryActivity.class};
    public BookCityModuleAdapter bookAdapter;
    public HeaderFooterAdapter headerAdapter;
    /**
     * Page number sent with every loadChapters call.
     */
    public int page = 1;
    /**
     * Becomes true on the first full module update; until then no scroll offset is reported and
     * the parent skips toolbar updates for this page.
     */
    public boolean loaded;
    public LoadMoreView footerView;

    /**
     * Set only by newInstance; chooses the modules loaded, the adapter's column count, and whether
     * a countdown runs (types 0 and 1).
     */
    public int moduleType;

    @BindView(R.id.recycler)
    public RecyclerView recycler;

    @BindView(R.id.contents)
    public NestedScrollView contentNs;

    @BindView(R.id.refresh)
    public MySwipeRefreshLayout mySwipeRefreshLayout;

    public ScrollListener scrollListener;
    public CountdownTimer countdownTimer;
    public CountdownTask timerTask;

    public int pendingCount;
    /**
     * Holds the latest FreeTimer from onCountdownTick.
     */
    public BookFree.BookFreeItem freeItem = new BookFree.BookFreeItem();

    public Long countdownValue; // 倒计时 开始
    /**
     * Last result from showBookCity; showRankList and onCountdownTick modify it in place, so they
     * need it set first.
     */
    public BookCityBean cityBean;

    /**
     * scrollY is the sum of every dy seen in onScrolled, which is the page's distance from its
     * top.
     */
    public int loadingIndex, scrollY;

    public interface ScrollListener {
        void onScrolled2(int totalDy);
    }

    /**
     * Stores moduleType and the scroll listener as plain fields; BookCityFragment passes itself as
     * the listener.
     */
    public static BookCityModelFragment newInstance(int moduleType, ScrollListener listener) {
        BookCityModelFragment modelFragment = new BookCityModelFragment();
        modelFragment.moduleType = moduleType;
        modelFragment.scrollListener = listener;
        return modelFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_city_model;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideToolbar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(linearLayoutManager);
        // The module adapter starts with an empty BookCityBean so it can be bound before the first
        // load; the RecyclerView ends up using headerAdapter, set below.
        bookAdapter = new BookCityModuleAdapter(this, getActivity(), new BookCityBean());
        recycler.setAdapter(bookAdapter);
        View headerView = getLayoutInflater().inflate(R.layout.book_city_head, null);
        setupEntries(headerView);
        headerAdapter = new HeaderFooterAdapter(bookAdapter);
        footerView = new LoadMoreView(getContext());
        headerAdapter.addHeaderView(headerView);
        headerAdapter.addFooterView(footerView);
        footerView.setOnRetryListener(this);
        // With no item animator, the notifyItemChanged from each countdown tick rebinds the row
        // without a change animation.
        recycler.setItemAnimator(null);
        recycler.setAdapter(headerAdapter);

        contentNs.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same request as load-more: the third argument is true, whereas loadData passes
                // false.
                presenter.loadChapters(App.getTokenId(), getModuleType(BookCityModelFragment.this), true, getPage(BookCityModelFragment.this));
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Position of the last item equals book items plus headers, which is the footer;
                // reaching it while idle asks for the page only when the footer state is 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == getBookAdapter(BookCityModelFragment.this).getItemCount() + getHeaderAdapter(BookCityModelFragment.this).getHeaderCount()) {
                    // A request is sent only when the footer reports state 0; showLoading runs
                    // first so the footer shows progress while it waits.
                    if (footerView.getState() == 0) {
                        footerView.showLoading();
                        presenter.loadChapters(App.getTokenId(), moduleType, true, page);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is signed, so the sum rises when scrolling down and falls when scrolling up:
                // moves of 40, 40 and -30 leave scrollY at 50.
                setScrollY(BookCityModelFragment.this, getScrollY(BookCityModelFragment.this) + dy);
                if (loaded && getScrollListener(BookCityModelFragment.this) != null) {
                    getScrollListener(BookCityModelFragment.this).onScrolled2(getScrollY(BookCityModelFragment.this));
                }
            }
        });

        showContent();
    }

    /**
     * Entry i of the header row shows ENTRY_ICONS[i] and opens ENTRY_ACTIVITIES[i]; like the
     * module links, the extra_sex extra carries this page's moduleType.
     */
    public final void setupEntries(View headerView) {
        ViewGroup entryRow = headerView.findViewById(R.id.entry_row);
        // The loop stops at the shorter of the row's child count and the array length, so extra
        // children get no icon or click handler.
        for (int i = 0; i < entryRow.getChildCount() && i < ENTRY_ACTIVITIES.length; i++) {
            final int index = i;
            TextView entry = (TextView) entryRow.getChildAt(i);
            // The icon goes above the entry's text.
            entry.setCompoundDrawablesWithIntrinsicBounds(0, ENTRY_ICONS[i], 0, 0);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ENTRY_ACTIVITIES[index]);
                    intent.putExtra("extra_sex", moduleType);
                    // BookCityModelActivity shows the featured list for 1, the complete list otherwise.
                    intent.putExtra("extra_moduleType", index == 1 ? 1 : 2);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void loadData() {
        // First load for this page; the same presenter call with true serves refresh, load-more
        // and retry.
        presenter.loadChapters(App.getTokenId(), moduleType, false, page);
    }

    public int getScrollOffset() {
        return scrollY;
    }

    @Override
    public BookCityPresenter createPresenter() {
        return new BookCityPresenter2();
    }

    @Override
    public void onTabSelected(int position) {
        // Rank tab positions are 0-based but the request is 1-based: tab 0 asks for list 1. The
        // result comes back through showRankList.
        presenter.loadBookList(App.getTokenId(), moduleType, position + 1);
    }

    @Override
    public void showEmptyState() {
        // Only the refresh spinner is stopped; the current list stays.
        mySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showBookCity(final BookCityBean bookCity) {
        cityBean = bookCity;
        if (moduleType == 1 || moduleType == 0) {
            // The countdown value lives in a fixed module: index 6 for type 1, index 5 for type 0,
            // so the list needs at least 7 or 6 modules; Long.valueOf throws NumberFormatException
            // on a non-numeric value.
            int lastIndex = moduleType == 1 ? 6 : 5;
            countdownValue = Long.valueOf(bookCity.modules.get(lastIndex).moduleExtendValue);
            updateModuleView(false);
            // A new timer is made on every load; the earlier one is stopped first.
            if (timerTask != null) timerTask.cancel();
            countdownTimer = new CountdownTimer(this, countdownValue);
            // The returned task is kept so the next load and onDestroy can cancel it.
            timerTask = this.countdownTimer.start();
        } else {
            updateModuleView(false);
        }
    }

    @Override
    public void onCountdownTick(BookFree.BookFreeItem.FreeTimer freeTimer, long tillEndValue) {
        // The remaining time is written back as a string into the same module read in
        // showBookCity, so the adapter shows the fresh value when the row is rebound.
        cityBean.modules.get(moduleType == 1 ? 6 : 5).moduleExtendValue = tillEndValue + "";
        freeItem.freeTimer = freeTimer;
        updateModuleView(true);
    }

    public final void updateModuleView(boolean refreshed) {
        if (refreshed) {
            // Only the countdown's row is refreshed: positions 7 and 6 are one above module
            // indexes 6 and 5, matching the single header view in headerAdapter.
            headerAdapter.notifyItemChanged(moduleType == 1 ? 7 : 6);
        } else {
            loadingIndex = 0;
            footerView.showIdle();
            // On a first app open the recommended bookshelf event is posted once: the first full
            // load clears the preference flag.
            if (PreferenceHelper.getInstance().getBoolean("sp_first_open_app", true)) {
                EventBus.getInstance().post(new ShowRecommandBookShelf());
                PreferenceHelper.getInstance().putBoolean("sp_first_open_app", false);
            }
            // From here on, scroll offsets reach the parent.
            loaded = true;
            // moduleType doubles as the column-count setting for the module adapter.
            bookAdapter.setColumnCount(moduleType);
            bookAdapter.setBookCity(cityBean);
            bookAdapter.notifyDataSetChanged();
            headerAdapter.notifyDataSetChanged();
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRetry2() {
        // Retry repeats the load-more request for the same page and shows the footer's loading
        // state.
        footerView.showLoading();
        presenter.loadChapters(App.getTokenId(), moduleType, true, page);
    }

    @Override
    public void showRankList(List<BookRank.BookRankItem> rankList) {
        // The old list is cleared and then replaced by a new one built from rankList, so module 0
        // ends up holding only the converted rank items; an empty rankList leaves it empty.
        cityBean.modules.get(0).bookItemList.clear();
        List<BookCity.CityModelItem.BookCityItem> bookItemList = new ArrayList<>();
        for (int index = 0; index < rankList.size(); index++) {
            BookRank.BookRankItem rankItem = rankList.get(index);
            BookCity.CityModelItem.BookCityItem cityItem = new BookCity.CityModelItem.BookCityItem();
            // Numeric rank fields (bookId, rankingNum, rankingValue) become strings by string
            // concatenation.
            cityItem.bookId = rankItem.bookId + "";
            cityItem.bookName = rankItem.bookName;
            cityItem.bookCoverimg = rankItem.bookCoverimg;
            cityItem.bookBrief = rankItem.bookBrief;
            cityItem.bookAuthor = rankItem.bookAuthor;
            cityItem.bookCategory = rankItem.bookCategory;
            cityItem.rankingNum = rankItem.rankingNum + "";
            cityItem.bookState = rankItem.bookState;
            cityItem.bookScore = rankItem.bookScore;
            cityItem.bookWords = rankItem.bookWords;
            cityItem.rankingValue = rankItem.rankingValue + "";
            bookItemList.add(cityItem);
        }
        cityBean.modules.get(0).bookItemList = bookItemList;
        bookAdapter.setBookCity(cityBean);
        bookAdapter.notifyDataSetChanged();
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * Static accessors used by the anonymous listeners in initViews.
     */
    public static BookCityModuleAdapter getBookAdapter(BookCityModelFragment bookCityModelFragment) {
        return bookCityModelFragment.bookAdapter;
    }

    public static HeaderFooterAdapter getHeaderAdapter(BookCityModelFragment bookCityModelFragment) {
        return bookCityModelFragment.headerAdapter;
    }

    public static ScrollListener getScrollListener(BookCityModelFragment bookCityModelFragment) {
        return bookCityModelFragment.scrollListener;
    }

    public static int getScrollY(BookCityModelFragment modelFragment) {
        return modelFragment.scrollY;
    }

    public static int getPage(BookCityModelFragment bookCityModelFragment) {
        return bookCityModelFragment.page;
    }

    public static int getModuleType(BookCityModelFragment bookCityModelFragment) {
        return bookCityModelFragment.moduleType;
    }

    public static void setScrollY(BookCityModelFragment modelFragment, int scrollY) {
        modelFragment.scrollY = scrollY;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("BookCityModelFragment", "BookCityModelFragment From onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the current countdown task, if showBookCity started one.
        if (timerTask != null) {
            timerTask.cancel();
        }
        Logger.log("BookCityModelFragment", "BookCityModelFragment From onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("BookCityModelFragment", "BookCityModelFragment From onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("BookCityModelFragment", "BookCityModelFragment From onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("BookCityModelFragment", "BookCityModelFragment From onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("BookCityModelFragment", "BookCityModelFragment From onStop");
    }
}
