/*
 * Binds ManagerBookShelfActivity's grid and delete counter to the views with ids show_shelf and
 * count, each of which must exist with the named type. unbind nulls both fields and throws
 * IllegalStateException if called a second time.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class ManagerBookShelfActivity_ViewBinding implements Unbinder {
  public ManagerBookShelfActivity target;

  @UiThread
  public ManagerBookShelfActivity_ViewBinding(ManagerBookShelfActivity target, View source) {
    this.target = target;

    target.showShelf = Utils.findRequiredViewAsType(source, R.id.show_shelf, "field 'showShelf'", RecyclerView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerBookShelfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showShelf = null;
    target.countTv = null;
  }
}
