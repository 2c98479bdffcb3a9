/*
 * Binds the three views of NewUserGiftDialog from an inflated layout by id through Butter Knife,
 * and clears them again on unbind.
 */
package com.pelnemex.reader.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

public class NewUserGiftDialog_ViewBinding implements Unbinder {
    public com.pelnemex.reader.dialog.NewUserGiftDialog target;

    @UiThread
    public NewUserGiftDialog_ViewBinding(com.pelnemex.reader.dialog.NewUserGiftDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so the
        // dialog's fields are non-null once this constructor returns.
        target.receiveBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.receive_btn, "field 'receiveBtn'", TextView.class);
        target.signRecycler = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_sign_grid, "field 'signRecycler'", RecyclerView.class);
        target.closeImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close, "field 'closeImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.pelnemex.reader.dialog.NewUserGiftDialog target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiveBtn = null;
        target.signRecycler = null;
        target.closeImg = null;
    }
}
