/*
 * Binds FeedBackDetailActivity's three text views. The constructor finds each one by id in the
 * root view and fails if any is missing, and unbind sets them back to null.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
    public FeedBackDetailActivity target;

    @UiThread
    public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target, View source) {
        this.target = target;

        target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", TextView.class);
        target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TextView.class);
        // The view with id reply_content2 goes into the field named replyId; showFeedbackDetail
        // shows or hides it together with replyContent.
        target.replyId = Utils.findRequiredViewAsType(source, R.id.reply_content2, "field 'replyId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackDetailActivity target = this.target;
        // A second unbind call throws here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackContent = null;
        target.replyContent = null;
        target.replyId = null;
    }
}
