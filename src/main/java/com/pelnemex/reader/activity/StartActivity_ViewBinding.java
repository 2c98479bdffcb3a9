/*
 * Binds the start screen's four views into StartActivity's fields by id and clears them again on
 * unbind; the required-view lookups fail if a view is absent from the layout.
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

public class StartActivity_ViewBinding implements Unbinder {
  public StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.start = Utils.findRequiredView(source, R.id.start, "field 'start'");
    target.back = Utils.findRequiredViewAsType(source, R.id.icon, "field 'back'", ImageView.class);
    target.timer = Utils.findRequiredView(source, R.id.timer, "field 'timer'");
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity's view fields are null, which is what showAdvert's timer check
    // guards against.
    target.start = null;
    target.back = null;
    target.timer = null;
    target.timerTv = null;
  }
}
