/*
 * Binds and releases TaskView's recyclerView and title fields for ButterKnife.
 */
package com.pelnemex.reader.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

public class TaskView_ViewBinding implements Unbinder {
  public TaskView target;

  @UiThread
  public TaskView_ViewBinding(TaskView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // must provide both views.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.model_name, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskView target = this.target;
    // A binding can be released only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
  }
}
