/*
 * Finds the close icon and the package image of NewPackageDialog by id in the given root view and
 * nulls both on unbind. Both must be ImageView, or the lookup fails.
 */
package com.pelnemex.reader.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class NewPackageDialog_ViewBinding implements Unbinder {
  public NewPackageDialog target;

  @UiThread
  public NewPackageDialog_ViewBinding(NewPackageDialog target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.newpackages = Utils.findRequiredViewAsType(source, R.id.newpackages, "field 'newpackages'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPackageDialog target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.newpackages = null;
  }
}
