/*
 * Finds the RecyclerView of ClassificationDialog by id in the given root view and stores it in
 * recyclerCf. unbind clears it again. The lookup fails if the id is missing or holds another view
 * class.
 */
package com.pelnemex.reader.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class ClassificationDialog_ViewBinding implements Unbinder {
  public ClassificationDialog target;

  @UiThread
  public ClassificationDialog_ViewBinding(ClassificationDialog target, View source) {
    this.target = target;

    target.recyclerCf = Utils.findRequiredViewAsType(source, R.id.recycler_cf, "field 'recyclerCf'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassificationDialog target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCf = null;
  }
}
