/*
 * Lets the user choose simplified or traditional Chinese, then moves on to SelectSexActivity. The
 * two buttons get their click handlers only in showLogoutResult, so they do nothing until the
 * presenter calls it after onRetry's logoutUser request. Each choice stores a character-type
 * preference, sets the reader's convert type, switches LanguageUtil and opens the next screen.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelnemex.reader.R;

import util.LanguageUtil;
import util.PreferenceHelper;
import util.ReadSettings;

import base.MvpActivity;

import app.presenter.FeedPresenter;

import contract.LogoutPresenter;
import contract.LogoutView;

public class SelectLanguageActivity extends MvpActivity<LogoutPresenter> implements LogoutView {

    @BindView(R.id.simplified)
    public ImageView simplified;   // 简体中文
    @BindView(R.id.tradition)
    public ImageView tradition;    // 繁体中文

    @Override
    public void initListeners() {
        // Both system bars are made translucent so the layout draws behind them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.logoutUser();
    }

    @Override
    public int getCustomLayoutId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_selectlanguage;
    }

    @Override
    public LogoutPresenter createPresenter() {
        return new FeedPresenter();
    }

    @Override
    public void showLogoutResult() {
        simplified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button writes the same three settings with its own values, which keeps the
                // preference, the reader setting and the UI language in step.
                PreferenceHelper.getInstance().putString("sp_char_type", "cn");
                ReadSettings.getInstance().setConvertType(7);
                LanguageUtil.useSimplified();
                gotoSelectSex();
            }
        });

        tradition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.getInstance().putString("sp_char_type", "hk");
                ReadSettings.getInstance().setConvertType(3);
                LanguageUtil.useTraditional();
                gotoSelectSex();
            }
        });

    }

    public final void gotoSelectSex() {
        Intent intent = new Intent(this, SelectSexActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back in SelectSexActivity
        // does not return here.
        finish();
    }
}
