/*
 * Looks up the vertical tab bar and the list view by id in the given root view and stores them in
 * RanksModelFragment's fields; a missing id or a wrong view type fails in the constructor. Unbind
 * nulls both fields after clearing target, so a second unbind throws IllegalStateException.
 */
package com.pelnemex.reader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class RanksModelFragment_ViewBinding implements Unbinder {
  public RanksModelFragment target;

  @UiThread
  public RanksModelFragment_ViewBinding(RanksModelFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.vertical_tab, "field 'tabLayout'", VerticalTabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tab_container_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RanksModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
  }
}
