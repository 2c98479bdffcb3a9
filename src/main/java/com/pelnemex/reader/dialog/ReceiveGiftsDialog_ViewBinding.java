/*
 * Fills ReceiveGiftsDialog's three bound fields from its inflated layout and clears them again on
 * unbind. The fields stay null until this constructor runs, and initView dereferences them.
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

public class ReceiveGiftsDialog_ViewBinding implements Unbinder {
    public ReceiveGiftsDialog target;

    @UiThread
    public ReceiveGiftsDialog_ViewBinding(ReceiveGiftsDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // without these ids fails here rather than in a click handler.
        target.notReceive = Utils.findRequiredViewAsType(source, R.id.not_receive, "field 'notReceive'", TextView.class);
        target.immediatelyReceive = Utils.findRequiredViewAsType(source, R.id.immediately_receive, "field 'immediatelyReceive'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveGiftsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target is cleared before the fields, so a second unbind finds null at the check above
        // and throws instead of repeating the work.
        this.target = null;

        target.notReceive = null;
        target.immediatelyReceive = null;
        target.close = null;
    }
}
