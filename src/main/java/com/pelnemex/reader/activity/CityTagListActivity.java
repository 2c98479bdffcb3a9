/*
 * Lists books for one tag, named and identified by intent extras, under a single row of status
 * tabs. The tabs switch between BookCategoryAltFragment pages that share R.id.frame_container.
 * initData reads the name and id; initListeners then sets the toolbar title, creates one fragment
 * per status title, wires the sort button and opens tab 0. selectStatusTab hides the other added
 * fragments and sets the tag id, sort mode and sort type on the chosen one. It then reloads that
 * fragment's first page and makes it currentFragment, which the sort button reloads in the new
 * direction.
 */
package com.pelnemex.reader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.pelnemex.reader.R;

import base.BaseActivity;

import fragments.BookCategoryAltFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

import util.CityIndicatorHelper;
import util.ResourceUtils;

public class CityTagListActivity extends BaseActivity {

    @BindView(R.id.slide_status)
    public MagicIndicator statusMagicIndicator;
    @BindView(R.id.sort_btn)
    public TextView sortBtn;

    public BookCategoryAltFragment currentFragment;
    public String targetName;
    public int targetId;
    public boolean ascending = true;
    public int sortType = 1;
    public int lastSortType = 1;
    /**
     * Derived from the tab index in selectStatusTab: 0 gives 2, 2 gives 0, and 1 or 3 pass through
     * unchanged.
     */
    public int sortMode = 2;

    public final List<BookCategoryAltFragment> fragments = new ArrayList<>();
    public FragmentContainerHelper statusTabs = new FragmentContainerHelper();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        targetName = getIntent().getStringExtra("extra_target_name");
        // Defaults to 0 when the extra is absent.
        targetId = getIntent().getIntExtra("extra_target_id", 0);
    }


    @Override
    public void initListeners() {
        setToolbarTitleText(targetName);
        // 加载状态导航
        loadStatusTabs();
        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from true, the first press gives sortType 2 and the second gives 1
                // again. Only the current fragment is updated; the others keep their old status.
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

        // Must follow loadStatusTabs because it reads from fragments. It also sets currentFragment
        // before the sort button can be pressed.
        selectStatusTab(0);
    }

    public final void loadStatusTabs() {
        String[] tabStatus = ResourceUtils.getStringArray2(R.array.book_city_status);
        for (int i = 0; i < tabStatus.length; i++) {
            BookCategoryAltFragment fragment = new BookCategoryAltFragment();
            fragments.add(fragment);
        }
        // This screen uses setupTagIndicator, while the category screen uses
        // setupCategoryIndicator.
        CityIndicatorHelper.setupTagIndicator(this, tabStatus, statusMagicIndicator, statusTabs, true);
    }

    /**
     * 隐藏其他页面，显示状态导航中第 index 个页面并刷新数据
     *
     * @param index 状态导航的下标
     */
    public void selectStatusTab(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0, length = fragments.size(); i < length; i++) {
            if (i != index) {
                BookCategoryAltFragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }

        BookCategoryAltFragment fragment = fragments.get(index);
        if (index == 0) {
            this.sortMode = 2;
        } else if (index == 2) {
            this.sortMode = 0;
        } else {
            this.sortMode = index;
        }
        currentFragment = fragment;
        currentFragment.setCategoryId(targetId);
        currentFragment.setSortType(sortMode);
        currentFragment.setStatus(sortType);
        currentFragment.reloadFirstPage();
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.frame_container, fragment);
        }

        // Allows the commit after state has been saved, at the cost of the change being missing
        // from that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_city_tag;
    }
}
