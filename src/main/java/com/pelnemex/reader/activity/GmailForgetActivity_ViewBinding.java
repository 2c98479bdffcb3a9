/*
 * Binds the five views of the password-reset screen into GmailForgetActivity by id and clears them
 * on unbind.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class GmailForgetActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; null means the binding is already
     * released.
     */
    public GmailForgetActivity target;

    @UiThread
    public GmailForgetActivity_ViewBinding(GmailForgetActivity target, View source) {
        this.target = target;

        // Every lookup is required and cast to the stated widget class, so a missing id or a
        // different widget type makes construction throw before any listener in the activity
        // touches these fields.
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
        target.checkCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'checkCode'", EditText.class);
        target.btCheckCode = Utils.findRequiredViewAsType(source, R.id.bt_check_code, "field 'btCheckCode'", Button.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GmailForgetActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.account = null;
        target.checkCode = null;
        target.btCheckCode = null;
        target.password = null;
        target.btNext = null;
    }
}
