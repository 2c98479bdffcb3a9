/*
 * Binds FeedbackHelpActivity's recycler and its feedback layout by id within the root view, and
 * nulls both fields on unbind.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class FeedbackHelpActivity_ViewBinding implements Unbinder {
    public FeedbackHelpActivity target;

    @UiThread
    public FeedbackHelpActivity_ViewBinding(FeedbackHelpActivity target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a missing id or a view of another class makes the
        // constructor throw before the activity uses the field.
        target.feedBackRecycler = Utils.findRequiredViewAsType(source, R.id.feedback_select_recycler, "field 'feedBackRecycler'", RecyclerView.class);
        target.feedback = Utils.findRequiredViewAsType(source, R.id.feed_back_ll, "field 'feedback'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind throws rather than running twice.
        this.target = null;

        target.feedBackRecycler = null;
        target.feedback = null;
    }
}
