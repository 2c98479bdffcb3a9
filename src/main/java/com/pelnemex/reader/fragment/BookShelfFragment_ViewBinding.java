/*
 * Attaches the views of BookShelfFragment to its fields by view id and clears them again on
 * unbind. Utils.findRequiredView and findRequiredViewAsType throw when a view is missing, or has
 * the wrong type, so a layout without one of these ids fails at bind time.
 */
package com.pelnemex.reader.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

public class BookShelfFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the binding as already cleared.
   */
  public BookShelfFragment target;

  @UiThread
  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    target.showShelf = Utils.findRequiredViewAsType(source, R.id.show_shelf, "field 'showShelf'", RecyclerView.class);
    target.floatButton = Utils.findRequiredViewAsType(source, R.id.float_button, "field 'floatButton'", ImageView.class);
    target.managerBooks = Utils.findRequiredViewAsType(source, R.id.manager_bookList, "field 'managerBooks'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search_edit_ll, "field 'search'", LinearLayout.class);
    target.readHistory = Utils.findRequiredViewAsType(source, R.id.read_history_tv, "field 'readHistory'", TextView.class);
    target.readTime = Utils.findRequiredViewAsType(source, R.id.readTime, "field 'readTime'", TextView.class);
    // shelfContent and line are bound as plain View, so no type cast or check is done for them.
    target.shelfContent = Utils.findRequiredView(source, R.id.shelf_content, "field 'shelfContent'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after unbinding.
    target.showShelf = null;
    target.floatButton = null;
    target.managerBooks = null;
    target.search = null;
    target.readHistory = null;
    target.readTime = null;
    target.shelfContent = null;
    target.line = null;
    target.viewFlipper = null;
  }
}
