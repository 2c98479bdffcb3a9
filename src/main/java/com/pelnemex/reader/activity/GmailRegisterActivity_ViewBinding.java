/*
 * Fills the activity's public view fields from an inflated layout and clears them again. The
 * constructor finds each id inside source and casts it, and Utils.findRequiredViewAsType throws if
 * a view is missing or of another type, naming the field from the description string. unbind may
 * run only once: it drops the target reference, then nulls all twelve fields.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class GmailRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses null to detect a second call.
   */
  public GmailRegisterActivity target;

  @UiThread
  public GmailRegisterActivity_ViewBinding(GmailRegisterActivity target, View source) {
    this.target = target;

    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.checkCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'checkCode'", EditText.class);
    target.btCheckCode = Utils.findRequiredViewAsType(source, R.id.bt_check_code, "field 'btCheckCode'", Button.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.okNext = Utils.findRequiredViewAsType(source, R.id.ok_next, "field 'okNext'", LinearLayout.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", ConstraintLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", Button.class);
    target.regNext = Utils.findRequiredViewAsType(source, R.id.reg_next, "field 'regNext'", ConstraintLayout.class);
    target.accountClear = Utils.findRequiredViewAsType(source, R.id.account_clear, "field 'accountClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GmailRegisterActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.checkCode = null;
    target.btCheckCode = null;
    target.password = null;
    target.btNext = null;
    target.okNext = null;
    target.register = null;
    target.avatar = null;
    target.name = null;
    target.complete = null;
    target.regNext = null;
    target.accountClear = null;
  }
}
