/*
 * Hosts six tab fragments in main_container. They are created lazily and switched by showing one
 * and hiding the rest, so each keeps its state. initWidgets wires each tab button to selectTab and
 * opens the book city tab if the intent asks for it, the shelf otherwise. It also reloads the
 * shelf through the presenter whenever a ShowRecommandBookShelf event is posted. onRetry asks the
 * presenter for a version check and the activities, then opens any page a notification left
 * behind. The presenter answers through the BookShelfView callbacks: a recommended-shelf dialog,
 * an update dialog, and a shelf refresh.
 */
package com.pelnemex.reader;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.reader.activity.AdvertLinkActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.SysMessageActivity;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.CheckVersion;
import com.pelnemex.reader.bean.event.ShowRecommandBookShelf;
import com.pelnemex.reader.dialog.ConfirmDialog;
import com.pelnemex.reader.dialog.NewUserGiftDialog;
import com.pelnemex.reader.dialog.RecommandBookShelfDialog;
import com.pelnemex.reader.fragment.BookCityFragment;
import com.pelnemex.reader.fragment.BookShelfFragment;
import com.pelnemex.reader.fragment.CategoryFragment;
import com.pelnemex.reader.fragment.FindFragment;
import com.pelnemex.reader.fragment.UserFragment;
import com.pelnemex.reader.fragment.WelFareFragment;

import java.util.List;

import app.presenter.BookShelfPresenter;
import base.MvpActivity;
import bus.EventBus;
import contract.BookShelfView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.PreferenceHelper;

/**
 * 主界面：书架、书城、分类、发现、福利、我的 六个标签；检查版本、取活动、推荐书架，打开推送留下的页面
 */
public class MainActivity extends MvpActivity<BookShelfPresenter> implements BookShelfView {
    public static final int TAB_SHELF = 0;
    public static final int TAB_CITY = 1;

    /**
     * The order here fixes the tab indices: 0 shelf, 1 city, 2 category, 3 find, 4 welfare, 5
     * user. It matches createTab's cases, and tabs takes its length from this array.
     */
    private static final int[] TAB_IDS = {R.id.tab_shelf, R.id.tab_city, R.id.tab_category, R.id.tab_find,
            R.id.tab_welfare, R.id.tab_user};

    public final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means nothing is shown yet, so the first selectTab never returns early and the first tab
     * is not sent onHiddenChanged.
     */
    public int currentTab = -1;

    @Override
    public int getCustomLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initWidgets() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A final copy of the loop index for the lambda to capture.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        // A missing book_city extra reads as false, so a plain launch opens the shelf.
        selectTab(getIntent().getBooleanExtra("book_city", false) ? TAB_CITY : TAB_SHELF);
        // Events may be posted from any thread, so they are moved to the main thread before the
        // presenter loads the shelf with the current token.
        addDisposable(EventBus.getDefault().toObservable(ShowRecommandBookShelf.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> presenter.loadBookShelf(App.getTokenId())));
    }

    @Override
    public BookShelfPresenter createPresenter() {
        return new BookShelfPresenter();
    }

    @Override
    public void onRetry() {
        presenter.checkVersion(App.getTokenId());
        presenter.loadActivities(App.getTokenId());
        openPushTarget();
    }

    /** A notification opened while the app was not running left where to go in sp_open (MyReceiver). */
    public void openPushTarget() {
        int open = PreferenceHelper.getInstance().getInt("sp_open", 0);
        // Reset right after reading, so a stored target opens only once: 1 opens book detail with
        // the stored book id, 2 opens the stored web link, 3 opens system messages, and anything
        // else opens nothing.
        PreferenceHelper.getInstance().putInt("sp_open", 0);
        if (open == 1) {
            startActivity(new Intent(this, BookDetailActivity.class)
                    .putExtra("extra_bookId", PreferenceHelper.getInstance().getString("sp_open_read_id")));
        } else if (open == 2) {
            startActivity(new Intent(this, AdvertLinkActivity.class)
                    .putExtra("advert_Link", PreferenceHelper.getInstance().getString("sp_open_h5_url")));
        } else if (open == 3) {
            startActivity(new Intent(this, SysMessageActivity.class));
        }
    }

    @Override
    public void showShelfItems(List<BookShelfItem> shelfItems) {
        new RecommandBookShelfDialog(this, shelfItems).show();
    }

    /** A newer version (update status 1 forced, 2 optional) offers its link; 0 asks nothing. */
    @Override
    public void showVersion(CheckVersion version) {
        // A null version or update status 0 shows no dialog.
        if (version == null || version.updateStatus == 0) {
            return;
        }
        new ConfirmDialog(this, getString(R.string.new_version, version.lastVersion), version.updateContent,
                getString(R.string.update), version.updateStatus == 1 ? "" : getString(R.string.cancel), isOK -> {
            if (isOK) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.updateLink)));
            }
        }).show();
    }

    /** The activities are stored: the shelf's banner and the splash advert read them from there. */
    @Override
    public void onLoadStart() {
        // Refreshes the shelf only if its fragment already exists; the cast relies on index 0
        // always holding a BookShelfFragment.
        if (tabs[TAB_SHELF] != null) {
            ((BookShelfFragment) tabs[TAB_SHELF]).refreshShelf();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls read its extras instead of the launch
        // intent's.
        setIntent(intent);
        if (intent.getBooleanExtra("book_city", false)) {
            toBookCity();
        }
    }

    public Fragment createTab(int index) {
        switch (index) {
            case TAB_SHELF:
                return new BookShelfFragment();
            case TAB_CITY:
                BookCityFragment city = new BookCityFragment();
                // The lambda reads tabs[TAB_SHELF] when the gift is shown; selectTab always
                // creates the shelf before any other tab, so it is set by then.
                city.setGiftListener(() -> new NewUserGiftDialog(this, (BookShelfFragment) tabs[TAB_SHELF]).show());
                return city;
            // Indices 2 to 4 are literal, and default covers index 5 as well as any other value.
            case 2:
                return new CategoryFragment();
            case 3:
                return new FindFragment();
            case 4:
                return new WelFareFragment();
            default:
                return new UserFragment();
        }
    }

    /** Shows the tab's fragment and hides the others, so each keeps its state and hears onHiddenChanged. */
    public void selectTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // If another tab opens first, e.g. a launch with book_city, the shelf is created and added
        // hidden in the same transaction, so the gift dialog and onLoadStart always find it.
        if (tabs[TAB_SHELF] == null && index != TAB_SHELF) {
            tabs[TAB_SHELF] = createTab(TAB_SHELF);
            transaction.add(R.id.main_container, tabs[TAB_SHELF]).hide(tabs[TAB_SHELF]);
        }
        Fragment created = null;
        if (tabs[index] == null) {
            created = tabs[index] = createTab(index);
            // Only a tab opened for the first time is added; later visits just show the existing
            // fragment.
            transaction.add(R.id.main_container, tabs[index]);
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null && i != index) {
                transaction.hide(tabs[i]);
            }
        }
        // commitNow runs the transaction at once, so the new fragment is attached before
        // onHiddenChanged is called on it below.
        transaction.show(tabs[index]).commitNow();
        // a tab opened after the first is told it is shown, as a hidden one shown again is (welfare signs there)
        if (created != null && currentTab >= 0) {
            created.onHiddenChanged(false);
        }
        // Updated only after the transaction, so the check above still sees -1 on the very first
        // selection.
        currentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Exactly one tab button is marked selected: the one at the chosen index.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    public void toBookCity() {
        selectTab(TAB_CITY);
    }
}
