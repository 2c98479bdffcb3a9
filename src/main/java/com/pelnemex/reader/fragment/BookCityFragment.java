/*
 * Hosts the book city screen: a ViewPager of four BookCityModelFragment pages under a toolbar with
 * a tab indicator, search and gift buttons. initViews builds the pages, picks the start tab from
 * the user's sex and creates a level-up dialog that shows each time the fragment is un-hidden.
 * Each page reports its running scroll offset through onScrolled2, and tab changes arrive through
 * onPageSelected; both store scrollY and call updateToolbar, which shows the back view only when
 * the current offset is non-zero and restyles the tab titles.
 */
package com.pelnemex.reader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.SearchActivity;
import com.pelnemex.reader.dialog.LevelUpDialog;
import com.pelnemex.reader.widget.TabTitleView;

import java.util.ArrayList;
import java.util.List;

import adapter.FragmentTabAdapter;

import base.BaseFragment;

import screen.ScreenUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import util.CityIndicatorHelper;
import util.Logger;
import util.ResourceUtils;

public class BookCityFragment extends BaseFragment
        implements CityIndicatorHelper.PageSelectListener,
        BookCityModelFragment.ScrollListener {

    public static final String TAG = BookCityFragment.class.getSimpleName();

    /**
     * Index of the selected page, used by updateTabTitles to pick the dark title color.
     */
    public int currentTab = 0;
    /**
     * Scroll offset of the page on screen; zero means the top, which hides toolbarBack.
     */
    public int scrollY;
    /**
     * Must be set through setGiftListener before the gift icon is tapped, as the click calls it
     * directly.
     */
    public GiftClickListener giftListener;

    @BindView(R.id.show_pager)
    public ViewPager viewPager;

    @BindView(R.id.t_toolbar)
    public View view;

    @BindView(R.id.search_iv)
    public ImageView searchIv;

    @BindView(R.id.toolbar_back)
    public View toolbarBack;

    @BindView(R.id.gift_iv)
    public ImageView giftIv;

    public LevelUpDialog levelUpDialog;

    public MagicIndicator magicIndicator;
    public final List<BookCityModelFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_city;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideToolbar();

        // Pushes the toolbar below the status bar by setting its top margin to the status bar
        // height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        params.topMargin = statusBarHeight;
        view.setLayoutParams(params);

        ScreenUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.colorFFFFFFFF));
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        giftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftListener.onGiftClick();
            }
        });

        // view here is the toolbar field, so the indicator must be a child of t_toolbar.
        magicIndicator = view.findViewById(R.id.slide);
        // Page order sets the module type per position: pages 0 to 3 hold types 2, 0, 1 and 3.
        fragments.add(BookCityModelFragment.newInstance(2, this));
        fragments.add(BookCityModelFragment.newInstance(0, this));
        fragments.add(BookCityModelFragment.newInstance(1, this));
        fragments.add(BookCityModelFragment.newInstance(3, this));
        // An offscreen limit equal to the page count keeps all four pages created, instead of only
        // the neighbors of the current one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments));
        Logger.log(TAG, "mFragments.Size:" + fragments.size());
        CityIndicatorHelper.setupBookCityIndicator(getContext(), fragments, ResourceUtils.getStringArray2(R.array.bookcity), viewPager, magicIndicator, this, this);

        // Start tab from the user's sex: 0 selects page 1 (module type 0), 1 selects page 2
        // (module type 1), and any other value leaves page 0 (module type 2).
        int sex = App.getUser().sex;
        if (sex == 0) {
            currentTab = 1;
            viewPager.setCurrentItem(1);
        } else if (sex == 1) {
            currentTab = 2;
            viewPager.setCurrentItem(2);
        }
        Logger.log(TAG, "viewPager CurrentItem:" + viewPager.getCurrentItem());
        levelUpDialog = new LevelUpDialog(getActivity(), App.getUser().memberLv);
    }

    public final void updateToolbar(@Nullable BookCityModelFragment fragment) {
        // A null fragment comes from a scroll report and always refreshes; a page switch refreshes
        // only once that page has loaded its data.
        if (fragment == null || fragment.loaded) {
            updateTabTitles(scrollY == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setGiftListener(GiftClickListener listener) {
        giftListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        BookCityModelFragment fragment = fragments.get(position);
        // The new page's own offset replaces the old one, so the back view reflects where this
        // page is scrolled.
        scrollY = fragment.getScrollOffset();
        updateToolbar(fragment);
    }


    /**
     * state is a View visibility constant applied to toolbarBack. Every title child is cast to
     * TabTitleView, so the indicator's titles must be of that type; all are bold, and only the one
     * at currentTab gets the dark color.
     */
    public void updateTabTitles(int state) {
        toolbarBack.setVisibility(state);
        CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();
        ViewGroup titleContainer = commonNavigator.getTitleContainer();
        int childCount = titleContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            TabTitleView titleView = (TabTitleView) titleContainer.getChildAt(index);
            int focusIndex = currentTab;
            titleView.setTextBold(true);
            titleView.setTextColor(ResourceUtils.getColor2(focusIndex == index ? R.color.color_222222 : R.color.color_999999));
        }

        // The line indicator is taken as the first child of the indicator container and recolored
        // on each call.
        LinePagerIndicator lineIndicator = (LinePagerIndicator) commonNavigator.getIndicatorContainer().getChildAt(0);
        lineIndicator.setColors(ResourceUtils.getColor2(R.color.color_0CC48E));
    }

    @Override
    public void onScrolled2(int scrollY) {
        this.scrollY = scrollY;
        // Passing null skips the loaded check, since a page only reports scrolling once it has
        // loaded.
        updateToolbar(null);
    }

    public interface GiftClickListener {
        void onGiftClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "BookCityFragment From onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "BookCityFragment From onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && levelUpDialog != null) {
            levelUpDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, "BookCityFragment From onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "BookCityFragment From onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(TAG, "BookCityFragment From onStart");
    }


    @Override
    public void onStop() {
        super.onStop();
        Logger.log(TAG, "BookCityFragment From onStop");
    }
}
