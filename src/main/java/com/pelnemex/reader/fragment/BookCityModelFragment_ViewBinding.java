/*
 * Fills BookCityModelFragment's RecyclerView, NestedScrollView and swipe-refresh fields from the
 * page layout and clears them on unbind. Each lookup also checks the view's class, so the refresh
 * id must be a MySwipeRefreshLayout; a missing or mistyped view fails with a message naming the
 * field.
 */
package com.pelnemex.reader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;
import com.pelnemex.reader.widget.MySwipeRefreshLayout;

public class BookCityModelFragment_ViewBinding implements Unbinder {
  public BookCityModelFragment target;

  @UiThread
  public BookCityModelFragment_ViewBinding(BookCityModelFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.contentNs = Utils.findRequiredViewAsType(source, R.id.contents, "field 'contentNs'", NestedScrollView.class);
    target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mySwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCityModelFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.contentNs = null;
    target.mySwipeRefreshLayout = null;
  }
}
