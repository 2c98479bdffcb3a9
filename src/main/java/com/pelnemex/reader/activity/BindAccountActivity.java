/*
 * Lets a member link more sign-in providers. On setup it reads the member's login type, where 1 is
 * Google, 2 is Facebook and 3 is Line. It marks that provider as bound and shows the nickname, and
 * unless the member signed in with an account, it greys out the other two buttons. Clicks call the
 * matching provider login with true, but only for account members. A LoginSuccess event on the bus
 * closes the screen, and a text link opens the account login screen.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.event.LoginSuccess;

import base.LoginActivity2;

import app.presenter.CompositePresenter;
import app.presenter.UserPresenter;

import util.ResourceUtils;

import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindAccountActivity extends LoginActivity2{

    @BindView(R.id.bind_line_btn)
    public TextView bindLineBtn;
    @BindView(R.id.google_bind_btn)
    public TextView bindGoogleBtn;
    @BindView(R.id.bind_facebook_btn)
    public TextView bindFaceBookBtn;
    @BindView(R.id.bind_account_tv)
    public TextView bindAccountTv;
    @BindView(R.id.user_line_name)
    public TextView lineNickName;
    @BindView(R.id.user_facebook_name)
    public TextView faceNickName;
    @BindView(R.id.user_google_name)
    public TextView googleNickName;

    // Only members who signed in with an account (login type 0) may still bind other logins
    public boolean isAccountLogin = true;

    @Override
    public void initListeners() {
        // The superclass setup runs first. App.getUser() must be non-null here, since every branch
        // below calls it.
        super.initListeners();
        hideLine();
        setToolbarTitleText(ResourceUtils.getString2(R.string.bind_change_account));
        isAccountLogin = App.getUser().getMemberLoginType() ==0;
            // Each branch marks the provider that matches the login type as bound, shows the
            // nickname, and greys out and disables the other two buttons. A type of 0, or any
            // other value, falls through and leaves all three buttons as laid out.
            if (App.getUser().getMemberLoginType() ==1) {
                bindGoogleBtn.setText("已绑定");
                bindGoogleBtn.setTextColor(ResourceUtils.getColor2(R.color.color_777777));
                bindGoogleBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
                bindGoogleBtn.setClickable(false);
                googleNickName.setVisibility(View.VISIBLE);
                googleNickName.setText(App.getUser().getNickName());
                // Inside these branches the login type is not 0, so isAccountLogin is false and
                // this block always runs.
                if (!isAccountLogin) {
                    bindFaceBookBtn.setClickable(false);
                    bindFaceBookBtn.setTextColor(ResourceUtils.getColor2(R.color.color_777777));
                    bindFaceBookBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
                    bindLineBtn.setClickable(false);
                    bindLineBtn.setTextColor(ResourceUtils.getColor2(R.color.color_777777));
                    bindLineBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
                }
            } else if (App.getUser().getMemberLoginType() ==2) {
                bindFaceBookBtn.setText("已绑定");
                bindFaceBookBtn.setClickable(false);
                bindFaceBookBtn.setTextColor(ResourceUtils.getColor2(R.color.color_777777));
                bindFaceBookBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
                faceNickName.setVisibility(View.VISIBLE);
                faceNickName.setText(App.getUser().getNickName());
                if (!isAccountLogin) {
                    bindGoogleBtn.setClickable(false);
                    bindGoogleBtn.setTextColor(ResourceUtils.getColor2(R.color.color_777777));
                    bindGoogleBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
                    bindLineBtn.setClickable(false);
                    bindLineBtn.setTextColor(ResourceUtils.getColor2(R.color.color_777777));
                    bindLineBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
                }
            } else if (App.getUser().getMemberLoginType() ==3) {
                bindLineBtn.setText("已绑定");
                bindLineBtn.setClickable(false);
                bindLineBtn.setTextColor(ResourceUtils.getColor2(R.color.color_777777));
                bindLineBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
                lineNickName.setVisibility(View.VISIBLE);
                lineNickName.setText(App.getUser().getNickName());
                if (!isAccountLogin) {
                    bindFaceBookBtn.setClickable(false);
                    bindFaceBookBtn.setTextColor(ResourceUtils.getColor2(R.color.color_777777));
                    bindFaceBookBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
                    bindGoogleBtn.setClickable(false);
                    bindGoogleBtn.setTextColor(ResourceUtils.getColor2(R.color.color_777777));
                    bindGoogleBtn.setBackgroundResource(R.drawable.already_bind_account_btn_border);
                }
            }
        // The subscription is kept through addDisposable. Events are observed on the main thread,
        // so finish() runs there.
        addDisposable(EventBus.getDefault().toObservable(LoginSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((loginSuccess) -> {
                    finishOnLoginSuccess(loginSuccess);
                }));

    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        bindLineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked here as well as in the button styling, because
                // setOnClickListener marks a view clickable again.
                if(!isAccountLogin) return;
                App.logMessage("登录页第三方登录按钮点击数");
                loginWithLine(true);
            }
        });
        bindGoogleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isAccountLogin) return;
                App.logMessage("登录页第三方登录按钮点击数");
                loginWithGoogle(true);
            }
        });
        bindFaceBookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isAccountLogin) return;
                App.logMessage("登录页第三方登录按钮点击数");
                loginWithFacebook(true);
            }
        });
        bindAccountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the account login screen, and this screen stays open beneath it.
                startActivity(new Intent(BindAccountActivity.this, LoginActivity.class));
            }
        });
    }

    /**
     * The composite wraps a single UserPresenter, which is also stored in the inherited
     * loginPresenter field.
     */
    @Override
    public CompositePresenter createPresenter() {
        CompositePresenter children = new CompositePresenter<>(this);
        children.addChildren(loginPresenter = new UserPresenter());
        return children;
    }

    /**
     * Required by the view interface; this screen shows no book state.
     */
    @Override
    public void showBookStatus(BookStatus status) {
    }

    @Override
    public void showStatusChange(BookStatus status) {
    }

    /**
     * The event's content is ignored; any successful login closes the screen.
     */
    private void finishOnLoginSuccess(LoginSuccess loginSuccess){
        finish();
    }

    @Override
    public void onUpdateSuccess() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_bind_account;
    }
}
