/*
 * Butterknife's ViewBinding copies the login screen's views into LoginActivity's public fields by
 * id and clears them on unbind. The constructor finds each of the eleven ids under source with
 * findRequiredViewAsType, which throws if the view is missing or has a different type. For that
 * reason the inflated layout must contain every id with the class named beside it.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards, which marks the binding as cleared.
   */
  public LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.faceBtn = Utils.findRequiredViewAsType(source, R.id.face_btn, "field 'faceBtn'", ImageView.class);
    target.googleBtn = Utils.findRequiredViewAsType(source, R.id.google_btn, "field 'googleBtn'", ImageView.class);
    target.lineBtn = Utils.findRequiredViewAsType(source, R.id.line_btn, "field 'lineBtn'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.accountClear = Utils.findRequiredViewAsType(source, R.id.account_clear, "field 'accountClear'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.passwordClear = Utils.findRequiredViewAsType(source, R.id.password_clear, "field 'passwordClear'", ImageView.class);
    target.passwordHide = Utils.findRequiredViewAsType(source, R.id.password_hide, "field 'passwordHide'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.signUpNow = Utils.findRequiredViewAsType(source, R.id.sign_up_now, "field 'signUpNow'", TextView.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is read into a local before being nulled, so a second unbind finds null and throws
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceBtn = null;
    target.googleBtn = null;
    target.lineBtn = null;
    target.etAccount = null;
    target.accountClear = null;
    target.etPassword = null;
    target.passwordClear = null;
    target.passwordHide = null;
    target.btnLogin = null;
    target.signUpNow = null;
    target.forgetPassword = null;
  }
}
