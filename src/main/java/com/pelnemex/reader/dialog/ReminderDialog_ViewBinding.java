/*
 * Binds ReminderDialog's open button and close icon from its layout and releases them on unbind.
 */
package com.pelnemex.reader.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class ReminderDialog_ViewBinding implements Unbinder {
    public ReminderDialog target;

    @UiThread
    public ReminderDialog_ViewBinding(ReminderDialog target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here, before initView attaches listeners.
        target.immediatelyOpen = Utils.findRequiredViewAsType(source, R.id.immediately_open, "field 'immediatelyOpen'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReminderDialog target = this.target;
        // A second unbind reaches this check with target already null, because the line below
        // cleared it the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.immediatelyOpen = null;
        target.close = null;
    }
}
