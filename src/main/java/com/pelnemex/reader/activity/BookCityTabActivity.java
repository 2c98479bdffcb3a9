/*
 * Shows a two-page tab screen of TabModelFragment pages for one city type, with a MagicIndicator
 * strip linked to the pager and a back button that finishes the activity. initData reads the city
 * type and gender from the launching intent; initListeners then builds both fragments with that
 * city type, picks the starting page from the gender and attaches the indicator. The CategoryView
 * book callbacks leave the screen unchanged.
 */
package com.pelnemex.reader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookItemBean;
import com.pelnemex.reader.fragment.TabModelFragment;

import adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

import base.MvpActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.presenter.BookListPresenter;

import contract.CategoryPresenter;
import contract.CategoryView;

import util.CityIndicatorHelper;
import util.ResourceUtils;

public class BookCityTabActivity extends MvpActivity<CategoryPresenter> implements CategoryView {

    @BindView(R.id.slide)
    public MagicIndicator slideTab;
    @BindView(R.id.tab_container)
    public ViewPager viewPager;
    public int cityType;
    public int gender;
    public final List<TabModelFragment> fragments = new ArrayList<>();
    @BindView(R.id.back_img)
    public ImageView backImg;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Both extras default to 0 when absent, which gives city type 0 and opens the first page.
        cityType = getIntent().getIntExtra("cityType", 0);
        gender = getIntent().getIntExtra("gender", 0);
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.act_bookcity_tab;
    }

    @Override
    public void initListeners() {
        initStatusBar();
        hideLine();
        // Uses the cityType read in initData, so that must run first; the first argument, 0 then
        // 1, follows the order of the list.
        fragments.add(TabModelFragment.newInstance(0, cityType));
        fragments.add(TabModelFragment.newInstance(1, cityType));
        // A limit equal to the page count, 2, keeps both fragments alive while swiping instead of
        // rebuilding the hidden one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
        // Gender 0 opens the first tab; any other value, such as 1 or 2, opens the second.
        if (gender == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        CityIndicatorHelper.setupRankIndicator(this, fragments, ResourceUtils.getStringArray2(R.array.more_module), viewPager, slideTab);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    public void showBooks(List<BookItemBean.BookBean> books) {

    }

    @Override
    public void appendBooks(List<BookItemBean.BookBean> books) {

    }

    @Override
    public void onRetry() {
        super.onRetry();

    }

    @Override
    public void showMoreBooks(List<BookItemBean.BookBean> books) {

    }

    @Override
    public CategoryPresenter createPresenter() {
        return new BookListPresenter();
    }
}
