/*
 * Binds the category view and toolbar of CategoryFragment by id and clears them on unbind. A
 * missing view, or one of the wrong type, makes binding throw, and calling unbind twice throws
 * IllegalStateException.
 */
package com.pelnemex.reader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;
import com.pelnemex.reader.widget.CatogryView;
import com.pelnemex.reader.widget.Toolbar;

public class CategoryFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as already cleared.
   */
  public CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.catogryView = Utils.findRequiredViewAsType(source, R.id.catalog_view, "field 'catogryView'", CatogryView.class);
    target.tToolbar = Utils.findRequiredViewAsType(source, R.id.t_toolbar, "field 'tToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catogryView = null;
    target.tToolbar = null;
  }
}
