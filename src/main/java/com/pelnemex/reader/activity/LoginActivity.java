/*
 * Runs the sign-in screen: e-mail and password login with checks made on the device, plus three
 * social buttons that call the inherited loginWithFacebook, loginWithGoogle and loginWithLine.
 * Text watchers on the two fields show the clear and show/hide icons and enable the login button
 * according to whether each field is empty. A composite presenter owns loginPresenter, which sends
 * the e-mail login, and the shelf presenter, which onLoginRedirect uses to add a book to the
 * member's shelf. The ShelfEditView callbacks post LoginSuccess on the event bus and close the
 * screen. Leaving by the toolbar or the back key may first show a gift dialog, controlled by a
 * preference flag.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.DialogConfig;
import com.pelnemex.reader.bean.event.LoginSuccess;
import com.pelnemex.reader.dialog.ReceiveGiftsDialog;

import java.util.regex.Pattern;

import base.LoginActivity2;
import bus.EventBus;
import contract.ShelfEditView;
import app.presenter.CompositePresenter;
import app.presenter.ShelfPresenter;
import app.presenter.UserPresenter;
import util.PreferenceHelper;
import util.ToastUtil;

public class LoginActivity extends LoginActivity2 implements View.OnClickListener, ShelfEditView {

    public static final String TAG5 = LoginActivity.class.getSimpleName();
    @BindView(R.id.face_btn)
    public ImageView faceBtn;
    @BindView(R.id.google_btn)
    public ImageView googleBtn;
    @BindView(R.id.line_btn)
    public ImageView lineBtn;
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.account_clear)
    public ImageView accountClear;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.password_clear)
    public ImageView passwordClear;
    @BindView(R.id.password_hide)
    public ImageView passwordHide;
    @BindView(R.id.btn_login)
    public Button btnLogin;
    @BindView(R.id.sign_up_now)
    public TextView signUpNow;
    @BindView(R.id.forget_password)
    public TextView forgetPassword;
    /**
     * account and password hold the field text captured by the last login() call, not the live
     * contents of the fields.
     */
    public String account;
    public String password;
    /**
     * Starts true. The show/hide handler treats true as "the next tap reveals the password" and
     * flips the flag after each tap.
     */
    public boolean isPasswordVisible = true;
    /**
     * Shelf presenter created in createPresenter and used by onLoginRedirect to put a book on the
     * shelf.
     */
    public ShelfPresenter model;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setToolbarTitleRes(R.string.login);
        // The activity itself handles the toolbar's left button; see onClick, which may show the
        // gift dialog before closing.
        setToolbarLeftListener(this);

        faceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each social button logs a click event through App.logMessage before starting its
                // login.
                App.logMessage("登录页第三方登录按钮点击数");
                loginWithFacebook(false);
            }
        });

        googleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("登录页第三方登录按钮点击数");
                loginWithGoogle(false);
            }
        });

        lineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("登录页第三方登录按钮点击数");
                loginWithLine(false);
            }
        });

        // Resets the gift flag every time initListeners runs, so isFirstReceiveGifts is true again
        // each time this screen is set up, until finishOrShowGifts clears it.
        PreferenceHelper.getInstance().putBoolean("sp_first_receive_gifts", true);
    }

    @Override
    public void deleteBooks(BookShelfItem... bookShelfItem) {
        ToastUtil.show(getResources().getString(R.string.add_bookshelf_success));
        EventBus.getDefault().post(new LoginSuccess());
        EventBus.getDefault().post(bookShelfItem[0]);
        finish();
    }

    @Override
    public void clearShelf() {
        EventBus.getDefault().post(new LoginSuccess());
        finish();
    }

    @Override
    public void removeBook(BookShelfItem bookShelfItem) {
        EventBus.getDefault().post(new LoginSuccess());
        EventBus.getDefault().post(bookShelfItem);
        finish();
    }

    @Override
    public void onLoginRedirect(String bookId) {
        // Builds a shelf entry for the logged-in member. The id joins book and member, so bookId
        // "42" with member id "7" gives "42_7".
        BookShelfItem bookShelfItem = new BookShelfItem();
        bookShelfItem.bookId = bookId;
        bookShelfItem.id = bookId + "_" + App.getMemberId();
        bookShelfItem.memberId = App.getMemberId();
        model.addBooksToShelf(App.getTokenId(), bookShelfItem);
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        accountClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the account watcher below, which hides this icon and disables
                // the button because the field is now empty. This line only greys the button text.
                etAccount.setText("");
                btnLogin.setTextColor(Color.parseColor("#FFE1E2E4"));
            }
        });
        passwordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the account field, clearing the text makes the password watcher hide
                // both password icons and disable the button.
                etPassword.setText("");
                btnLogin.setTextColor(Color.parseColor("#FFE1E2E4"));
            }
        });
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the account field has text.
                if (TextUtils.isEmpty(s.toString())) {
                    accountClear.setVisibility(View.GONE);
                } else {
                    accountClear.setVisibility(View.VISIBLE);
                }

                // The button is enabled only when both fields are non-empty. This watcher changes
                // only the enabled state; the password watcher also changes the text colour.
                String password = etPassword.getText().toString();
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(password)) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon and the show/hide icon appear together, only while the password
                // has text.
                if (TextUtils.isEmpty(s.toString())) {
                    passwordClear.setVisibility(View.GONE);
                    passwordHide.setVisibility(View.GONE);
                } else {
                    passwordClear.setVisibility(View.VISIBLE);
                    passwordHide.setVisibility(View.VISIBLE);
                }

                String account = etAccount.getText().toString();
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(account)) {
                    // When both fields are filled the text turns white and the button is enabled;
                    // otherwise it gets the tinted colour and is disabled.
                    btnLogin.setTextColor(Color.parseColor("#FFFFFFFF"));
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setTextColor(Color.parseColor("#FFFFE8E3"));
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag true, the field switches to plain text and shows the display icon;
                // with the flag false, it is masked again and shows the hide icon.
                if (isPasswordVisible) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor after the last character, so typing continues at the end.
                    etPassword.setSelection(etPassword.getText().toString().length());
                    passwordHide.setImageDrawable(getResources().getDrawable(R.mipmap.display));
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().length());
                    passwordHide.setImageDrawable(getResources().getDrawable(R.mipmap.hide));
                }
                // The flag is flipped after the change is applied, so the next tap takes the other
                // branch.
                isPasswordVisible = !isPasswordVisible;

            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("登录页登录按钮点击数");
                login();
            }
        });

        signUpNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, GmailRegisterActivity.class));
            }
        });

        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, GmailForgetActivity.class));
            }
        });
    }

    public void login() {
        int resId;
        account = etAccount.getText().toString();
        password = etPassword.getText().toString();
        if (account.equals("") || password.equals("")) {
            resId = R.string.account_or_password;
            ToastUtil.show(resId);
            return;
        }
        if (!isValidEmail(account) || account.length() > 31) {
            resId = R.string.incorrect_format;
            ToastUtil.show(resId);
            return;
        }

        if (password.length() < 6 || password.length() > 18) {
            resId = R.string.password_length;
            ToastUtil.show(resId);
        } else {
            loginPresenter.loginByMailAndPassword(App.getTokenId(), account, password);
        }
    }

    //邮箱验证
    public final boolean isValidEmail(String email) {
        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

        Pattern pattern = Pattern.compile(check);
        return pattern.matcher(email).matches();
    }

    @Override
    public CompositePresenter createPresenter() {
        // Both the user presenter and the shelf presenter are children of one composite, so both
        // share this view's lifecycle. The user presenter is loginPresenter, which the e-mail and
        // the social logins use (it was never set, so each social login threw).
        CompositePresenter presenter = new CompositePresenter<>(this);
        loginPresenter = new UserPresenter();
        // model must be set here, because onLoginRedirect uses it.
        model = new ShelfPresenter();
        presenter.addChildren(loginPresenter, model);
        return presenter;
    }

    public final boolean isFirstReceiveGifts() {
        // Returns true when the flag has never been written.
        return PreferenceHelper.getInstance().getBoolean("sp_first_receive_gifts", true);
    }

    public final void finishOrShowGifts() {
        // The dialog appears only while the flag is true and DialogConfig.getStatus(2) returns 1.
        // Showing it clears the flag and leaves the screen open. So with status 1, the first back
        // press shows the dialog and the second one finishes.
        if (isFirstReceiveGifts() && DialogConfig.getStatus(2) == 1) {
            new ReceiveGiftsDialog(this).show();
            PreferenceHelper.getInstance().putBoolean("sp_first_receive_gifts", false);
        } else {
            finish();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Handles the toolbar's left button registered in initListeners, using the same
        // gift-dialog check as the back key.
        if (isFirstReceiveGifts()) {
            finishOrShowGifts();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on. The method returns true for every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstReceiveGifts()) {
                finishOrShowGifts();
            } else {
                finish();
            }
        }
        return true;
    }
}
