/*
 * Shows a book-city category page with two rows of tabs, one for status and one for type. Each row
 * has its own list of BookCategoryFragment pages, and all of them share the container
 * R.id.catogry_content. initData reads the category item and the category from the intent extras;
 * after that, initListeners builds the toolbar, wires the sort button, creates both fragment lists
 * and opens status tab 0. Choosing a tab in either row hides every added fragment of both rows
 * except the chosen one, then pushes the category id, sort order and status into it and reloads
 * its first page. It also makes that fragment currentFragment, which the sort button acts on.
 */
package com.pelnemex.reader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookCityCategory;

import base.BaseActivity;

import fragments.BookCategoryFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

import util.CityIndicatorHelper;
import util.ResourceUtils;

public class CityCatogriesActivity extends BaseActivity {
    @BindView(R.id.slide_status)
    public MagicIndicator statusMagicIndicator;
    @BindView(R.id.slide_type)
    public MagicIndicator typeMagicIndicator;
    @BindView(R.id.sort_btn)
    public TextView sortBtn;
    /**
     * Fragment last chosen by selectStatusTab or selectTypeTab. It is null until the first
     * selection, so the sort button relies on initListeners having selected status tab 0 first.
     */
    public BookCategoryFragment currentFragment;

    /**
     * Sort order sent to the fragment, derived from the status-tab index in selectStatusTab;
     * selectTypeTab keeps whatever value the last status tab left.
     */
    public int sortOrder = 2;
    /**
     * 1 while ascending and 2 after the sort button switches to descending; status tabs pass it to
     * the fragment as its status.
     */
    public int sortType = 1;
    public int lastSortType = 1;
    /**
     * One-based index of the chosen type tab, sent as the fragment's status in place of sortType.
     */
    public int typeIndex = 1;
    public int categoryId;
    public boolean ascending = true;
    public View toolbarView;
    public TextView categoryNameView;
    public View downIcon;
    public TextView favorText;

    public BookCityCategory category;
    public BookCityCategory.BookCityCategoryItem categoryItem;

    public final List<BookCategoryFragment> statusFragments = new ArrayList<BookCategoryFragment>();
    public FragmentContainerHelper statusTabs = new FragmentContainerHelper();
    public final List<BookCategoryFragment> typeFragments = new ArrayList<BookCategoryFragment>();
    public FragmentContainerHelper typeTabs = new FragmentContainerHelper();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getSerializableExtra yields null for an absent extra, so a missing category item makes
        // the next line throw NullPointerException.
        categoryItem = (BookCityCategory.BookCityCategoryItem) getIntent().getSerializableExtra("extra_catogryItem");
        category = (BookCityCategory) getIntent().getSerializableExtra("extra_catogry");
        categoryId = categoryItem.categoryId;
    }

    @Override
    public void initListeners() {
        // The toolbar layout must be inflated before the lookups below. bindCategory writes into
        // favorText and categoryNameView, so it has to run after they are found.
        toolbarView = inflateContentView(R.layout.toolbar_catogries);
        toolbarView.findViewById(R.id.back_ll)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        downIcon = toolbarView.findViewById(R.id.down_iv);
        // The down icon and the favor label start hidden; bindCategory still sets the favor text.
        downIcon.setVisibility(View.GONE);
        favorText = toolbarView.findViewById(R.id.catogry_grade);
        favorText.setVisibility(View.GONE);
        categoryNameView = toolbarView.findViewById(R.id.catogry_name);
        bindCategory(categoryItem);

        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the initial true gives false, so the first press sets sortType to 2 and
                // the next press sets it back to 1.
                ascending = !ascending;
                if (ascending) {
                    sortType = 1;
                } else {
                    sortType = 2;
                }
                lastSortType = sortType;
                // 刷新当前发起调用的Fragment对象
                currentFragment.setStatus(sortType);
                currentFragment.reloadFirstPage();
            }
        });

        // 加载状态导航
        loadStatusTabs();

        // 加载分类导航
        loadTypeTabs();

        // Marks tab 0 as selected in the status helper without animation, and selectStatusTab(0)
        // then shows its page, so the highlighted tab and the visible page agree at start.
        statusTabs.handlePageSelected(0, false);
        selectStatusTab(0);
    }

    /**
     * Creates one fragment per entry of the status string array, so fragment index equals tab
     * index, then gives the titles, indicator and helper to CityIndicatorHelper with the flag
     * true.
     */
    public final void loadStatusTabs() {
        String[] tabStatus = ResourceUtils.getStringArray2(R.array.book_city_status);
        for (int i = 0; i < tabStatus.length; i++) {
            BookCategoryFragment fragment = new BookCategoryFragment();
            statusFragments.add(fragment);
        }
        CityIndicatorHelper.setupCategoryIndicator(this, tabStatus, statusMagicIndicator, statusTabs, true);
    }

    /**
     * Same as loadStatusTabs but for the type row, with its own fragment list and helper and the
     * flag false.
     */
    public final void loadTypeTabs() {
        String[] tabType = ResourceUtils.getStringArray2(R.array.book_city_type);
        for (int i = 0; i < tabType.length; i++) {
            BookCategoryFragment fragment = new BookCategoryFragment();
            typeFragments.add(fragment);
        }
        CityIndicatorHelper.setupCategoryIndicator(this, tabType, typeMagicIndicator, typeTabs, false);
    }

    /**
     * Gender 0 selects the male-favor string; any other value selects the female one.
     */
    public final void bindCategory(BookCityCategory.BookCityCategoryItem categoryItem) {
        this.categoryItem = categoryItem;
        if (categoryItem.categoryGender == 0) {
            this.favorText.setText(R.string.man_favor);
        } else {
            this.favorText.setText(R.string.woman_favor);
        }
        categoryNameView.setText(this.categoryItem.categoryName);
    }

    /**
     * 隐藏其他页面，显示状态导航中第 index 个页面并刷新数据
     *
     * @param index 状态导航的下标
     */
    public void selectStatusTab(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0, length = typeFragments.size(); i < length; i++) {
            BookCategoryFragment fragment = typeFragments.get(i);
            if (fragment.isAdded()) {
                fragmentTransaction.hide(fragment);
            }
        }

        for (int i = 0, length = statusFragments.size(); i < length; i++) {
            if (i != index) {
                BookCategoryFragment fragment = statusFragments.get(i);
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }

        // An index outside the fragment list throws IndexOutOfBoundsException here. The index maps
        // to the sort order as follows: 0 becomes 2, 2 becomes 0 and others pass through, so tabs
        // 0, 1, 2, 3 give 2, 1, 0, 3.
        BookCategoryFragment fragment = statusFragments.get(index);
        if (index == 0) {
            sortOrder = 2;
        } else if (index == 2) {
            sortOrder = 0;
        } else {
            sortOrder = index;
        }
        // The fragment is configured and told to reload before the transaction adds or shows it.
        currentFragment = fragment;
        currentFragment.setCategoryId(categoryId);
        currentFragment.setSortType(sortOrder);
        currentFragment.setStatus(sortType);
        currentFragment.reloadFirstPage();
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.catogry_content, fragment);
        }

        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // then the change is not kept in that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * 隐藏其他页面，显示分类导航中第 index 个页面并刷新数据
     *
     * @param index 分类导航的下标
     */
    public void selectTypeTab(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Hides every added status fragment, because both rows share one container.
        for (int i = 0, length = statusFragments.size(); i < length; i++) {
            BookCategoryFragment fragment = statusFragments.get(i);
            if (fragment.isAdded()) {
                fragmentTransaction.hide(fragment);
            }
        }

        for (int i = 0, length = typeFragments.size(); i < length; i++) {
            if (i != index) {
                BookCategoryFragment fragment = typeFragments.get(i);
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }

        BookCategoryFragment fragment = typeFragments.get(index);
        // Tab 0 becomes status 1, so type tabs send 1, 2, 3 and so on. sortOrder is not recomputed
        // here and keeps the last status tab's value.
        typeIndex = index + 1;
        currentFragment = fragment;
        currentFragment.setCategoryId(categoryId);
        currentFragment.setStatus(typeIndex);
        currentFragment.setSortType(sortOrder);
        currentFragment.reloadFirstPage();
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.catogry_content, fragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_city_catogries;
    }
}
