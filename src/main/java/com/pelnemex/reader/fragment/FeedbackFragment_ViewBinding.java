/*
 * Binds the feedback screen's views to FeedbackFragment fields by id and clears them on unbind.
 * The find calls throw when a view is missing, or has the wrong type, so layout mismatches surface
 * at bind time. unbind nulls every field, and the target reference is cleared first so that a
 * repeated call throws IllegalStateException.
 */
package com.pelnemex.reader.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnemex.reader.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the guard in unbind relies on this.
   */
  public FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", TextView.class);
    target.editOpinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editOpinion'", TextInputEditText.class);
    target.gmail = Utils.findRequiredViewAsType(source, R.id.gmail, "field 'gmail'", TextView.class);
    target.submission = Utils.findRequiredViewAsType(source, R.id.submission, "field 'submission'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choice = null;
    target.editOpinion = null;
    target.gmail = null;
    target.submission = null;
  }
}
