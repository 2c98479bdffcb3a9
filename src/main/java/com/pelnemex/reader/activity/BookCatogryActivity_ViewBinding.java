/*
 * Binds the count text, the state text and the order icon of the chapter-list screen into the
 * activity, and nulls them again on unbind. Each lookup throws if the id is missing or the view
 * has another type.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class BookCatogryActivity_ViewBinding implements Unbinder {
  public BookCatogryActivity target;

  @UiThread
  public BookCatogryActivity_ViewBinding(BookCatogryActivity target, View source) {
    this.target = target;

    target.totalCount = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'totalCount'", TextView.class);
    target.bookState = Utils.findRequiredViewAsType(source, R.id.bookState, "field 'bookState'", TextView.class);
    target.actionOrder = Utils.findRequiredViewAsType(source, R.id.action_order, "field 'actionOrder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCatogryActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalCount = null;
    target.bookState = null;
    target.actionOrder = null;
  }
}
