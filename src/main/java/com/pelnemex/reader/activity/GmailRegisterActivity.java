/*
 * Drives a two-stage email sign-up screen. In the first stage, text watchers enable the next
 * button only while account, check code and password are all non-empty. The check-code button
 * validates the address and calls the presenter, which answers through showStatusChange.
 * submitRegistration validates all three fields and calls registerByMail, and the presenter
 * answers with showUser, which swaps the register panel for the regNext panel, stores the user and
 * posts LoginSuccess. In the second stage, the nickname field enables complete, which sends
 * changeNickname, and onUpdateSuccess then opens MainActivity and finishes.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.bean.event.LoginSuccess;
import com.pelnemex.reader.bean.event.UpdateSuccessEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import base.MvpActivity;

import app.presenter.UserPresenter;

import contract.UserInfoPresenter;
import contract.UserInfoView;

import bus.EventBus;

import util.CheckCodeCountDown;
import util.PreferenceHelper;
import util.ToastUtil;

/**
 * The presenter from createPresenter is reached through the inherited presenter field, and its
 * results come back only through the UserInfoView callbacks below.
 */
public class GmailRegisterActivity extends MvpActivity<UserInfoPresenter> implements UserInfoView {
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
    @BindView(R.id.ok_next)
    public LinearLayout okNext;
    @BindView(R.id.register)
    public ConstraintLayout register;
    @BindView(R.id.avatar)
    public ImageView avatar;
    @BindView(R.id.name)
    public EditText name;
    @BindView(R.id.complete)
    public Button complete;
    @BindView(R.id.reg_next)
    public ConstraintLayout regNext;
    @BindView(R.id.account_clear)
    public ImageView accountClear;
    /**
     * A new timer is made on each successful send in showStatusChange, so this holds only the
     * latest one, which onDestroy may cancel.
     */
    public CheckCodeCountDown countDownTimer;
    /**
     * Filled from the fields by submitRegistration on each attempt, before any check runs.
     */
    public String accountValue;
    public String checkCodeValue;
    public String passwordValue;
    private static final String EMAIL_PATTERN = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
    /**
     * Stays 0 until showUser copies the user's memberLoginType; onKeyDown compares it with 4.
     */
    public int loginType;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarTitleRes(R.string.register);
    }

    @Override
    public void showBookStatus(BookStatus status) {


    }

    @Override
    public void showUser(User user) {
        // Moves the screen to the nickname stage once the presenter returns a user.
        register.setVisibility(View.GONE);
        regNext.setVisibility(View.VISIBLE);
        // 2 is no resource (setting it threw): the bar keeps the screen's white.
        setToolbarBackgroundRes(R.color.white);
        App.setUser(user);
        loginType = user.memberLoginType;
        EventBus.getInstance().post(new LoginSuccess());
        // Stores true under "sp_login" in preferences after the login event is posted.
        PreferenceHelper.getInstance().putBoolean("sp_login", true);

    }

    @Override
    public void onUpdateSuccess() {
        EventBus.getInstance().post(new UpdateSuccessEvent());
        // MainActivity is opened and this screen finished only once the nickname is saved.
        startActivity(new Intent(GmailRegisterActivity.this, MainActivity.class));
        finish();

    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void showStatusChange(BookStatus status) {
        // A setStatus of 1 counts as a sent code; any other value shows not_exist and starts no
        // countdown.
        if (status.setStatus == 1) {
            ToastUtil.show(R.string.send_success);
            // The timer is bound to btCheckCode, and any earlier timer reference is overwritten
            // without being cancelled here.
            countDownTimer = new CheckCodeCountDown(btCheckCode);
            countDownTimer.start();
        } else {
            ToastUtil.show(R.string.not_exist);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_gmail_register;

    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the look of the check-code button changes; it stays clickable, and its
                // click handler checks for an empty account itself.
                if (!TextUtils.isEmpty(charSequence.toString())) {

                    btCheckCode.setBackground(getDrawable(R.drawable.change_back));
                    btCheckCode.setTextColor(Color.parseColor("#222222"));
                } else {
                    btCheckCode.setBackground(getDrawable(R.drawable.unchange_back));
                    btCheckCode.setTextColor(Color.parseColor("#ff5d646f"));


                }


                // The local names shadow the EditText fields, so the fields are reached through
                // GmailRegisterActivity.this.
                String checkCode = GmailRegisterActivity.this.checkCode.getText().toString();
                String password = GmailRegisterActivity.this.password.getText().toString();
                // Same rule as the other two watchers: each uses charSequence for its own field
                // and reads the other two, so next is enabled only when all three are non-empty.
                if (!TextUtils.isEmpty(charSequence.toString())&&!TextUtils.isEmpty(checkCode)&&!TextUtils.isEmpty(password)){

                    btNext.setBackground(getDrawable(R.drawable.login_bts));
                    btNext.setTextColor(Color.parseColor("#FFFFFFFF"));
                    btNext.setEnabled(true);
                }else {
                    btNext.setBackground(getDrawable(R.drawable.login_bt));
                    btNext.setTextColor(Color.parseColor("#FFFFE8E3"));
                    btNext.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        checkCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String password = GmailRegisterActivity.this.password.getText().toString();
                String account = GmailRegisterActivity.this.account.getText().toString();
                if (!TextUtils.isEmpty(charSequence.toString())&&!TextUtils.isEmpty(password)&&!TextUtils.isEmpty(account)){

                    btNext.setBackground(getDrawable(R.drawable.login_bts));
                    btNext.setTextColor(Color.parseColor("#FFFFFFFF"));
                    btNext.setEnabled(true);
                }else {
                    btNext.setBackground(getDrawable(R.drawable.login_bt));
                    btNext.setTextColor(Color.parseColor("#FFFFE8E3"));
                    btNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String checkCode = GmailRegisterActivity.this.checkCode.getText().toString();
                String account = GmailRegisterActivity.this.account.getText().toString();
                if (!TextUtils.isEmpty(charSequence.toString())&&!TextUtils.isEmpty(checkCode)&&!TextUtils.isEmpty(account)){

                    btNext.setBackground(getDrawable(R.drawable.login_bts));
                    btNext.setTextColor(Color.parseColor("#FFFFFFFF"));
                    btNext.setEnabled(true);
                }else {
                    btNext.setBackground(getDrawable(R.drawable.login_bt));
                    btNext.setTextColor(Color.parseColor("#FFFFE8E3"));
                    btNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        okNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AdvertLinkActivity.class);
                intent.putExtra("advert_Link", "http://www.agreement.example/Agreement.html");
                startActivity(intent);
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRegistration();

            }
        });
        btCheckCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty address gets its own message; otherwise it must match EMAIL_PATTERN and
                // be at most 31 characters, the same limit that submitRegistration uses.
                if (GmailRegisterActivity.this.account.getText().toString().equals("")) {
                    ToastUtil.show(R.string.account_cannot_empty);
                } else {
                    if (isEmailValid(GmailRegisterActivity.this.account.getText().toString()) && GmailRegisterActivity.this.account.getText().toString().length() <= 31) {
                        // Sends the token and address through changePassword; the outcome arrives
                        // in showStatusChange.
                        presenter.changePassword(App.getTokenId(), GmailRegisterActivity.this.account.getText().toString());
                    } else {
                        ToastUtil.show(R.string.incorrect_format);
                    }
                }
            }
        });
        accountClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the nickname, not the account; the name watcher then hides this icon and
                // disables complete.
                name.setText("");
                complete.setBackground(getDrawable(R.drawable.login_bt));
                complete.setTextColor(Color.parseColor("#FFE1E2E4"));

            }
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the nickname is non-empty.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    accountClear.setVisibility(View.GONE);
                } else {
                    accountClear.setVisibility(View.VISIBLE);
                }
                String name = GmailRegisterActivity.this.name.getText().toString();
                // Both operands hold the current nickname, so complete is enabled exactly when it
                // is non-empty.
                if (!TextUtils.isEmpty(charSequence.toString()) && !TextUtils.isEmpty(name)) {
                    complete.setBackground(getDrawable(R.drawable.login_bts));
                    complete.setTextColor(Color.parseColor("#FFFFFFFF"));
                    complete.setEnabled(true);
                } else {
                    complete.setBackground(getDrawable(R.drawable.login_bt));
                    complete.setTextColor(Color.parseColor("#FFFFE8E3"));
                    complete.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = GmailRegisterActivity.this.name.getText().toString();

                if (!TextUtils.isEmpty(name)) {
                    // MainActivity is opened and this screen finished in onUpdateSuccess: finishing
                    // here, right after the request was issued, disposed of it.
                    presenter.changeNickname(App.getTokenId(), name);
                } else {
                    ToastUtil.show(R.string.input_tips);
                }
            }
        });
    }

    /**
     * Checks run in order: any empty field, then email format and a length of at most 31, then a
     * password length of 6 to 18 inclusive. For example, "abc12" (5 characters) shows
     * password_length and sends nothing. Only input that passes every check reaches
     * registerByMail.
     */
    public void submitRegistration() {
        accountValue = account.getText().toString();
        passwordValue = password.getText().toString();
        checkCodeValue = checkCode.getText().toString();
        if (accountValue.equals("") || passwordValue.equals("") || checkCodeValue.equals("")) {
            ToastUtil.show(R.string.cannot_empty);
        } else {
            if (isEmailValid(accountValue) && accountValue.length() <= 31) {
                if (passwordValue.length() < 6) {
                    ToastUtil.show(R.string.password_length);
                } else if (passwordValue.length() > 18) {
                    ToastUtil.show(R.string.password_length);
                } else {
                    presenter.registerByMail(App.getTokenId(), accountValue, checkCodeValue, passwordValue);
                }
            } else {
                ToastUtil.show(R.string.incorrect_format);
            }
        }
    }

    //验证邮箱
    public final boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = EMAIL_PATTERN;
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled only when App holds a user; with no user set, a running countdown
        // is left as it is.
        super.onDestroy();
        if (App.getUser() != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        }
    }

    /**
     * Returns true for every key, so no key press reaches the superclass handler. Back finishes
     * the screen, first opening MainActivity when loginType is 4.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //注册监听按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loginType == 4) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        return true;
    }
}
