/*
 * Looks up the feedback screen's four views by id, casts each one to its field type and assigns it
 * to the activity. unbind clears those fields and the target, so a binding can be unbound only
 * once.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnemex.reader.R;

public class SuggestFeedBackActivity_ViewBinding implements Unbinder {
  public SuggestFeedBackActivity target;

  @UiThread
  public SuggestFeedBackActivity_ViewBinding(SuggestFeedBackActivity target, View source) {
    this.target = target;

    target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", TextView.class);
    target.editOpinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editOpinion'", TextInputEditText.class);
    target.gmail = Utils.findRequiredViewAsType(source, R.id.gmail, "field 'gmail'", TextView.class);
    target.submission = Utils.findRequiredViewAsType(source, R.id.submission, "field 'submission'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestFeedBackActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any listener that reads these fields after this point sees null.
    target.choice = null;
    target.editOpinion = null;
    target.gmail = null;
    target.submission = null;
  }
}
