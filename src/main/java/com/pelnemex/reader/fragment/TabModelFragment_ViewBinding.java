/*
 * Binds TabModelFragment's vertical tab strip and book list by resource id in the constructor.
 * unbind() sets both fields back to null and throws if it is called a second time.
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

public class TabModelFragment_ViewBinding implements Unbinder {
  public TabModelFragment target;

  @UiThread
  public TabModelFragment_ViewBinding(TabModelFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.vertical_tab, "field 'tabLayout'", VerticalTabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tab_container_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabModelFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
  }
}
