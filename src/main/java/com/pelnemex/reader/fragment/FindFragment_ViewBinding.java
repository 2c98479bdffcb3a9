/*
 * Connects FindFragment's three view fields to views looked up by id in the given root view, and
 * clears them again on unbind. The constructor fails through findRequiredViewAsType when an id is
 * absent or the view has another type. Unbind works only once, because the second call finds
 * target null and throws.
 */
package com.pelnemex.reader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;
import com.pelnemex.reader.widget.Toolbar;

import swiperefresh.SwipeRefreshWidget;

public class FindFragment_ViewBinding implements Unbinder {
  public FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tToolbar = Utils.findRequiredViewAsType(source, R.id.t_toolbar, "field 'tToolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tToolbar = null;
    target.swipeRefreshLayout = null;
  }
}
