/*
 * Binds the search fragment's views by resource id: the constructor looks up the result list, the
 * total label and the refresh layout in the given root view and stores them in the fragment's
 * fields. unbind() releases them again.
 */
package com.pelnemex.reader.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShowSearchFragment_ViewBinding implements Unbinder {
  public ShowSearchFragment target;

  @UiThread
  public ShowSearchFragment_ViewBinding(ShowSearchFragment target, View source) {
    this.target = target;

    target.showSearch = Utils.findRequiredViewAsType(source, R.id.show_search, "field 'showSearch'", RecyclerView.class);
    target.showTotal = Utils.findRequiredViewAsType(source, R.id.showTotal, "field 'showTotal'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowSearchFragment target = this.target;
    // A second unbind() throws, because target is already null; each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showSearch = null;
    target.showTotal = null;
    target.smartRefreshLayout = null;
  }
}
