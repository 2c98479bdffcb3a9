/*
 * Looks up the seven text views of the bind-account layout and stores them in the activity's
 * fields, then sets them all back to null on unbind. Each lookup throws if its id is missing from
 * the layout or the view is not a TextView.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class BindAccountActivity_ViewBinding implements Unbinder {
  public BindAccountActivity target;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception message when this view cannot be
    // bound.
    target.bindLineBtn = Utils.findRequiredViewAsType(source, R.id.bind_line_btn, "field 'bindLineBtn'", TextView.class);
    target.bindGoogleBtn = Utils.findRequiredViewAsType(source, R.id.google_bind_btn, "field 'bindGoogleBtn'", TextView.class);
    target.bindFaceBookBtn = Utils.findRequiredViewAsType(source, R.id.bind_facebook_btn, "field 'bindFaceBookBtn'", TextView.class);
    target.bindAccountTv = Utils.findRequiredViewAsType(source, R.id.bind_account_tv, "field 'bindAccountTv'", TextView.class);
    target.lineNickName = Utils.findRequiredViewAsType(source, R.id.user_line_name, "field 'lineNickName'", TextView.class);
    target.faceNickName = Utils.findRequiredViewAsType(source, R.id.user_facebook_name, "field 'faceNickName'", TextView.class);
    target.googleNickName = Utils.findRequiredViewAsType(source, R.id.user_google_name, "field 'googleNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindLineBtn = null;
    target.bindGoogleBtn = null;
    target.bindFaceBookBtn = null;
    target.bindAccountTv = null;
    target.lineNickName = null;
    target.faceNickName = null;
    target.googleNickName = null;
  }
}
