/*
 * Binds SelectLanguageActivity's two ImageView fields from the given source view and clears them
 * again on unbind.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

/**
 * Binds the two language choices of SelectLanguageActivity; both ids are required.
 */
public class SelectLanguageActivity_ViewBinding implements Unbinder {
  public SelectLanguageActivity target;

  @UiThread
  public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView; the
    // field name is used in its error message.
    target.simplified = Utils.findRequiredViewAsType(source, R.id.simplified, "field 'simplified'", ImageView.class);
    target.tradition = Utils.findRequiredViewAsType(source, R.id.tradition, "field 'tradition'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLanguageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding no longer refers to the activity.
    this.target = null;

    target.simplified = null;
    target.tradition = null;
  }
}
