/*
 * Binds InfoActivity's view fields to views found by id under the given root and clears them in
 * unbind. Each lookup throws if its id is missing or the view has the wrong type, and unbind
 * throws if it is called a second time.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

public class InfoActivity_ViewBinding implements Unbinder {

    public InfoActivity target;

    @UiThread
    public InfoActivity_ViewBinding(InfoActivity target, View source) {
        this.target = target;
        target.showImg = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'showImg'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.username, "field 'userName'", TextView.class);
        target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
        target.showId = Utils.findRequiredViewAsType(source, R.id.show_id, "field 'showId'", TextView.class);
        // userRl and headRl serve only as click targets, so they are bound as plain View with no
        // type check.
        target.userRl = Utils.findRequiredView(source, R.id.user_rl, "field 'userRl'");
        target.headRl = Utils.findRequiredView(source, R.id.head_rl, "field 'headRl'");
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so the check above catches any later
        // call.
        this.target = null;

        target.showImg = null;
        target.userName = null;
        target.change = null;
        target.showId = null;
        target.userRl = null;
        target.headRl = null;
    }
}
