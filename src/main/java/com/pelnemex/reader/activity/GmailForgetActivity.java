/*
 * Resets a password using an email address and an emailed code. Three text watchers keep the next
 * button enabled only while the account, code and password fields are all non-empty, and the
 * account watcher also restyles the send-code button. The send-code button checks the address and
 * calls the presenter's changePassword, while the next button runs submitReset, which checks all
 * three inputs and calls updateInfo. The presenter answers through the UserInfoView callbacks:
 * showStatusChange starts the resend countdown, and showBookStatus returns to the login screen.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.User;

import java.util.regex.Pattern;

import app.presenter.UserPresenter;

import base.MvpActivity;

import contract.UserInfoPresenter;
import contract.UserInfoView;

import util.CheckCodeCountDown;
import util.ToastUtil;

public class GmailForgetActivity extends MvpActivity<UserInfoPresenter> implements UserInfoView {

    @BindView(R.id.account)
    public EditText account;

    @BindView(R.id.check_code)
    public EditText checkCode;

    @BindView(R.id.bt_check_code)
    public Button btCheckCode;

    @BindView(R.id.password)
    public EditText password;

    @BindView(R.id.bt_next)
    public Button btNext;

    /**
     * Null until a send succeeds; each success creates a new CheckCodeCountDown on btCheckCode.
     */
    public CheckCodeCountDown codeTimer;

    /**
     * Snapshots of the three inputs, taken by submitReset on each press; they are not kept in sync
     * with the fields.
     */
    public String email,verifyCode,newPassword;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarTitleRes(R.string.forget_password);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send-code button's look follows the account field alone. It is restyled but
                // never disabled, so its click listener does the real checks.
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    btCheckCode.setBackground(getDrawable(R.drawable.change_back));
                    btCheckCode.setTextColor(Color.parseColor("#222222"));
                } else {
                    btCheckCode.setBackground(getDrawable(R.drawable.unchange_back));
                    btCheckCode.setTextColor(Color.parseColor("#ff5d646f"));
                }

                // The other two fields are read live here because a change in any of the three can
                // flip the next button; the code and password watchers repeat the same test for
                // the same reason.
                String code= checkCode.getText().toString();
                String pwd=password.getText().toString();

                if (!TextUtils.isEmpty(text)&&!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(pwd)) {
                    btNext.setBackground(getDrawable(R.drawable.login_bts));
                    btNext.setTextColor(Color.parseColor("#FFFFFFFF"));
                    // Enabled only when all three fields are non-empty. For example, typing the
                    // first letter of the password after filling the other two enables it.
                    btNext.setEnabled(true);
                } else {
                    btNext.setBackground(getDrawable(R.drawable.login_bt));
                    btNext.setTextColor(Color.parseColor( "#FFFFE8E3"));
                    btNext.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        checkCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String codes=s.toString();

                String pwd=password.getText().toString();
                String accounts=account.getText().toString();

                if (!TextUtils.isEmpty(codes)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(accounts)) {
                    btNext.setBackground(getDrawable(R.drawable.login_bts));
                    btNext.setTextColor(Color.parseColor("#FFFFFFFF"));
                    btNext.setEnabled(true);
                } else {
                    btNext.setBackground(getDrawable(R.drawable.login_bt));
                    btNext.setTextColor(Color.parseColor( "#FFFFE8E3"));
                    btNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd=s.toString();

                String codes=checkCode.getText().toString();
                String accounts=account.getText().toString();

                if (!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(codes)&&!TextUtils.isEmpty(accounts)) {
                    btNext.setBackground(getDrawable(R.drawable.login_bts));
                    btNext.setTextColor(Color.parseColor("#FFFFFFFF"));
                    btNext.setEnabled(true);
                } else {
                    btNext.setBackground(getDrawable(R.drawable.login_bt));
                    btNext.setTextColor(Color.parseColor( "#FFFFE8E3"));
                    btNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReset();
            }
        });

        btCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(account.getText().toString().equals("")){
                    ToastUtil.show(R.string.account_cannot_empty);                    return;
                }
                // The whole address must match isEmailFormat and be at most 31 characters, so a
                // 32-character address is rejected even if it is well formed.
                if (!isEmailFormat(account.getText().toString())||account.getText().toString().length()>31) {
                    ToastUtil.show(R.string.incorrect_format);
                    return;
                }
                // Sends only the current token and the address; the code and the new password are
                // not needed until submitReset.
                presenter.changePassword(App.getTokenId(), account.getText().toString());
            }
        });
    }



    public void submitReset(){
        email=account.getText().toString();
        newPassword=password.getText().toString();
        verifyCode=checkCode.getText().toString();

        // Checks run in order (empty, then format, then length), and the first failure shows its
        // toast and stops.
        if(email.equals("")||newPassword.equals("")||verifyCode.equals("")){
            ToastUtil.show(R.string.cannot_empty);
            return;
        }
        if (!isEmailFormat(email)||email.length()>31) {
            ToastUtil.show(R.string.incorrect_format);
            return;
        }
        // Accepted lengths are 6 to 18 inclusive: a 5-character password is rejected, an
        // 18-character one passes, and a 19-character one is rejected.
        if (newPassword.length()<6||newPassword.length()>18) {
            ToastUtil.show(R.string.password_length);
            return;
        }

        presenter.updateInfo(App.getTokenId(), email, verifyCode, newPassword);
    }

    public final boolean isEmailFormat(String email){
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern emailPattern = Pattern.compile(str);
        return emailPattern.matcher(email).matches();
    }

    @Override
    public void showBookStatus(BookStatus bookStatus) {
        // Leaves the reset flow: it starts LoginActivity and finishes this screen, so Back does
        // not return here.
        ToastUtil.show(getContext().getString(R.string.edit_pwd_success));
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onUpdateSuccess() {

    }

    @Override
    public void showUser(User user) {

    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void showStatusChange(BookStatus status) {
        // A setStatus of 1 shows the send-success message and starts the countdown on btCheckCode;
        // any other value shows the not-exist message and starts no timer.
        if (status.setStatus == 1) {
            ToastUtil.show(R.string.send_success);

            codeTimer = new CheckCodeCountDown(btCheckCode);
            codeTimer.start();
        } else {
            ToastUtil.show(R.string.not_exist);
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_gmail_forget;


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (App.getUser() != null) {
            if (codeTimer != null) {
                codeTimer.cancel();
            }
        }
    }

}
