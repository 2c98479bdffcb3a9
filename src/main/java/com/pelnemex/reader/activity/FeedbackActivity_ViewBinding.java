/*
 * Binds the single feedback row of FeedbackActivity by id and releases it on unbind; construction
 * fails if the id is absent from the given view.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.feedBackBtn = Utils.findRequiredViewAsType(source, R.id.i_want_feedback, "field 'feedBackBtn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // Guards against unbinding twice: the first call clears target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedBackBtn = null;
    }
}
