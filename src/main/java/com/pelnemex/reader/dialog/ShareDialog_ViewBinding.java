/*
 * Fills ShareDialog's three button fields from the dialog's view tree and clears them again on
 * unbind. Each id must exist in the source view, or findRequiredView fails with an error naming
 * the field.
 */
package com.pelnemex.reader.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

public class ShareDialog_ViewBinding implements Unbinder {
  public ShareDialog target;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    target.facebook = Utils.findRequiredView(source, R.id.facebook, "field 'facebook'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // Nulling the target first makes the binding one-shot: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebook = null;
    target.line = null;
    target.cancel = null;
  }
}
