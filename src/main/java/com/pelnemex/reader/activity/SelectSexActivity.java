/*
 * First-launch screen. Tapping man or woman passes the gender to a UserPresenter created with
 * true. When the presenter delivers the registered user, it is stored in App, sp_login is set, and
 * MainActivity replaces this screen. The other UserInfoView callbacks are left empty here.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;

import com.pelnemex.reader.App;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.utils.Sex;

import app.presenter.UserPresenter;
import base.MvpActivity;
import contract.UserInfoView;
import util.PreferenceHelper;

/**
 * 首次启动：选择性别，注册游客后进入主界面
 */
public class SelectSexActivity extends MvpActivity<UserPresenter> implements UserInfoView {

    @Override
    public int getCustomLayoutId() {
        return R.layout.activity_select_sex;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter(true);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.sex_man).setOnClickListener(v -> presenter.setGenderIndex(Sex.MAN));
        findViewById(R.id.sex_woman).setOnClickListener(v -> presenter.setGenderIndex(Sex.WOMAN));
    }

    /** The guest that the server registered, saved locally by the presenter: on to the main screen. */
    @Override
    public void showUser(User user) {
        App.setUser(user);
        // sp_login is set only once a user has actually arrived, not when a gender is tapped.
        PreferenceHelper.getInstance().putBoolean("sp_login", true);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void showBookStatus(BookStatus bookStatus) {
    }

    @Override
    public void onUpdateSuccess() {
    }

    @Override
    public void showStatusChange(BookStatus bookStatus) {
    }
}
