/*
 * Fills SearchHotFragment's six view fields by id from the given root view, failing at once if an
 * id is missing or a view has another type. Unbind takes the target, clears the target field, then
 * nulls every view field. Because target is cleared first, a second unbind finds null and throws
 * IllegalStateException rather than touching the fragment again.
 */
package com.pelnemex.reader.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;
import com.pelnemex.reader.widget.FlowViewGroup;

public class SearchHotFragment_ViewBinding implements Unbinder {
  public SearchHotFragment target;

  @UiThread
  public SearchHotFragment_ViewBinding(SearchHotFragment target, View source) {
    this.target = target;

    target.showHot = Utils.findRequiredViewAsType(source, R.id.show_hot, "field 'showHot'", RecyclerView.class);
    target.showRecoBooks = Utils.findRequiredViewAsType(source, R.id.show_recommend_books, "field 'showRecoBooks'", RecyclerView.class);
    target.showHistory = Utils.findRequiredViewAsType(source, R.id.show_history, "field 'showHistory'", FlowViewGroup.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showHot = null;
    target.showRecoBooks = null;
    target.showHistory = null;
    target.group = null;
    target.delete = null;
    target.refresh = null;
  }
}
