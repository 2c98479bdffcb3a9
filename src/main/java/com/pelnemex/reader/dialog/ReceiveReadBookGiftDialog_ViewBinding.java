/*
 * Looks up receive_btn in the source view as a TextView but stores it nowhere and keeps no target;
 * neither the constructor nor unbind returns normally.
 */
package com.pelnemex.reader.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class ReceiveReadBookGiftDialog_ViewBinding implements Unbinder {
    @UiThread
    public ReceiveReadBookGiftDialog_ViewBinding(ReceiveReadBookGiftDialog target, View source) {
        // the dialog has no field to take this view, so binding always fails
        TextView receiveBtn = Utils.findRequiredViewAsType(source, R.id.receive_btn, "field 'receiveBtn'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        // With no target field, every call ends here, including the first.
        throw new IllegalStateException("Bindings already cleared.");
    }

}
