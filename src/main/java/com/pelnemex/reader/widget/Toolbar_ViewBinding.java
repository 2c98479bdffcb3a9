/*
 * Gives ButterKnife the lookups that fill Toolbar's view fields and the reset that empties them.
 */
package com.pelnemex.reader.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

/**
 * Binds the title, back and right views of Toolbar's common_toolbar layout.
 */
public class Toolbar_ViewBinding implements Unbinder {
    public Toolbar target;

    @UiThread
    public Toolbar_ViewBinding(Toolbar target, View source) {
        this.target = target;

        // Each required lookup throws if the layout lacks the id or the view is of another class.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'back'", LinearLayout.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Toolbar target = this.target;
        // Fails on a second unbind, which Toolbar.onDetachedFromWindow catches.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the target's references to its views.
        target.title = null;
        target.back = null;
        target.right = null;
    }
}
