/*
 * Runs a free-books zone with two pages, one per side, under a tab indicator. Each side's free
 * books arrive separately through showFreeBooks. Once both are in, they are merged into one
 * BookFree, grouped, and given a countdown to the next midnight. A countdown timer then drives
 * onTimerTick, which gives the timer to the first entry of each group and pushes the whole
 * BookFree to both pages. A retry asks the presenter for a token again.
 */
package com.pelnemex.reader.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookFree;
import com.pelnemex.reader.bean.BookItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import adapter.FragmentTabAdapter;

import base.MvpActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import fragments.BookFreeFragment;

import app.presenter.BookDetailPresenter;

import contract.FreeBooksView;
import contract.TokenPresenter;

import util.CityIndicatorHelper;
import util.FreeCountDownTimer;
import util.ResourceUtils;

public class BookCityFreeActivity extends MvpActivity<TokenPresenter> implements FreeCountDownTimer.TimerListener, FreeBooksView {

    @BindView(R.id.tab_container)
    public ViewPager viewPager;
    @BindView(R.id.slide)
    public MagicIndicator magicIndicator;

    /**
     * The list index equals the gender: 0 is the first page and 1 the second.
     */
    public final List<BookFreeFragment> fragments = new ArrayList<>();
    public FreeCountDownTimer countDownTimer;
    public BookFree bookFree;
    /** Each side's free books as they arrive (boys, girls); the zone is built once both are in. */
    public final List<List<BookItemBean.BookBean>> sides = Arrays.asList(null, null);

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.free_earas);
        // A page for each side, in the order of the more_module titles; the girls' channel opens the second.
        for (int gender = 0; gender < 2; gender++) {
            BookFreeFragment page = new BookFreeFragment();
            page.gender = gender;
            fragments.add(page);
        }
        // With a limit of 2, neither page is destroyed when off screen, so both can receive every
        // tick.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
        // An extra of 1 opens the second page; 0, a missing extra or any other value opens the
        // first.
        viewPager.setCurrentItem(getIntent().getIntExtra("extra_sex", 0) == 1 ? 1 : 0);
        CityIndicatorHelper.setupRankIndicator(this, fragments, ResourceUtils.getStringArray2(R.array.more_module), viewPager, magicIndicator);
    }

    /**
     * A side's three most read free books are its hits (module 0), the others its limited-free
     * list (module 1); the free period runs to the end of the day, and the timer fills the pages.
     */
    @Override
    public void showFreeBooks(int gender, List<BookItemBean.BookBean> books) {
        // gender must be 0 or 1, because sides has two fixed slots and any other index throws.
        sides.set(gender, books);
        // This waits until both sides have reported; a null list counts as not yet arrived.
        if (sides.contains(null)) {
            return;
        }
        bookFree = new BookFree();
        bookFree.bookList = new ArrayList<>();
        for (int side = 0; side < sides.size(); side++) {
            for (int i = 0; i < sides.get(side).size(); i++) {
                BookItemBean.BookBean book = sides.get(side).get(i);
                BookFree.BookFreeItem item = new BookFree.BookFreeItem();
                item.bookId = book.bookId;
                item.bookName = book.bookName;
                item.bookCoverimg = book.bookCoverimg;
                item.bookBrief = book.bookBrief;
                item.bookAuthor = book.bookAuthor;
                item.bookCategory = book.bookCategory;
                item.bookWords = book.bookWords;
                item.readType = side;
                // Example: a side with five books gets modules 0, 0, 0, 1, 1, and readType records
                // which side each book came from.
                item.moduleType = i < 3 ? 0 : 1;
                bookFree.bookList.add(item);
            }
        }
        bookFree.group();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        // Example: at 22:30 the end is the next day's 00:00, so the countdown is about 5,400,000
        // ms.
        bookFree.countdown = end.getTimeInMillis() - System.currentTimeMillis();
        // A later call replaces the running timer, so two timers never tick at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new FreeCountDownTimer(bookFree.countdown, this);
        countDownTimer.start();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.requestToken(App.getTokenId());
    }

    @Override
    public void onTimerTick(BookFree.BookFreeItem.FreeTimer timer, long count) {
        // The timer starts only after bookFree is built, so it is non-null here; the same timer
        // goes to both groups' first entries.
        bookFree.womans.get(0).freeTimer = timer;
        bookFree.mans.get(0).freeTimer = timer;
        fragments.get(0).setFreeBooks(bookFree);
        fragments.get(1).setFreeBooks(bookFree);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops the ticks once the activity is gone, since each tick pushes data into its
        // fragments.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public TokenPresenter createPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_book_rank;
    }
}
