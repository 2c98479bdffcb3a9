package com.pelnemex.reader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnemex.reader.dialog.NewUserGiftDialog;
import com.pelnemex.reader.fragment.BookCityFragment;
import com.pelnemex.reader.fragment.BookShelfFragment;
import com.pelnemex.reader.fragment.CategoryFragment;
import com.pelnemex.reader.fragment.FindFragment;
import com.pelnemex.reader.fragment.UserFragment;
import com.pelnemex.reader.fragment.WelFareFragment;

import base.BaseActivity;

/**
 * 主界面：书架、书城、分类、发现、福利、我的 六个标签
 */
public class MainActivity extends BaseActivity {
    public static final int TAB_SHELF = 0;
    public static final int TAB_CITY = 1;

    private static final int[] TAB_IDS = {R.id.tab_shelf, R.id.tab_city, R.id.tab_category, R.id.tab_find,
            R.id.tab_welfare, R.id.tab_user};

    public final Fragment[] tabs = new Fragment[TAB_IDS.length];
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
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(getIntent().getBooleanExtra("book_city", false) ? TAB_CITY : TAB_SHELF);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
                city.setGiftListener(() -> new NewUserGiftDialog(this, (BookShelfFragment) tabs[TAB_SHELF]).show());
                return city;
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
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tabs[TAB_SHELF] == null && index != TAB_SHELF) {
            tabs[TAB_SHELF] = createTab(TAB_SHELF);
            transaction.add(R.id.main_container, tabs[TAB_SHELF]).hide(tabs[TAB_SHELF]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.main_container, tabs[index]);
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null && i != index) {
                transaction.hide(tabs[i]);
            }
        }
        transaction.show(tabs[index]).commitNow();
        currentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    public void toBookCity() {
        selectTab(TAB_CITY);
    }
}
