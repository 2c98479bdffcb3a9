/*
 * Wires the recycler list and the swipe-refresh widget of a BookCityModelActivity to views found
 * by id in an inflated root, and unbind clears them again. Construct it once the layout exists,
 * and call unbind at most once.
 */
package com.pelnemex.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;
import com.pelnemex.reader.widget.MySwipeRefreshLayout;

import butterknife.internal.Utils;

public class BookCityModelActivity_ViewBinding implements Unbinder {
  public BookCityModelActivity target;

  @UiThread
  public BookCityModelActivity_ViewBinding(BookCityModelActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mySwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCityModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail on the check above rather than
    // run twice.
    this.target = null;

    target.recycler = null;
    target.mySwipeRefreshLayout = null;
  }
}
