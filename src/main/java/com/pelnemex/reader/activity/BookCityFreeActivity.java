package com.pelnemex.reader.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookFree;

import java.util.ArrayList;
import java.util.List;

import base.MvpActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import fragments.BookFreeFragment;

import app.presenter.BookDetailPresenter;

import contract.TokenPresenter;

import util.FreeCountDownTimer;

public class BookCityFreeActivity extends MvpActivity<TokenPresenter> implements FreeCountDownTimer.TimerListener{

    @BindView(R.id.tab_container)
    public ViewPager viewPager;
    @BindView(R.id.slide)
    public MagicIndicator magicIndicator;

    public final List<BookFreeFragment> fragments = new ArrayList<>();
    public FreeCountDownTimer countDownTimer;
    public BookFree bookFree;

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.free_earas);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.requestToken(App.getTokenId());
    }

    @Override
    public void onTimerTick(BookFree.BookFreeItem.FreeTimer timer, long count) {
        bookFree.womans.get(0).freeTimer = timer;
        bookFree.mans.get(0).freeTimer = timer;
        fragments.get(0).setFreeBooks(bookFree);
        fragments.get(1).setFreeBooks(bookFree);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (App.getUser() != null)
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
