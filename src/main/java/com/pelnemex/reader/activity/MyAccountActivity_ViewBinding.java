/*
 * Binds MyAccountActivity's two balance labels, recharge link and list to the views with ids
 * show_beans, show_coupon, recharge and show_click; each lookup requires the view to exist with
 * the named type. unbind nulls the target reference first and then the four fields, so a second
 * call throws IllegalStateException.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class MyAccountActivity_ViewBinding implements Unbinder {
  public MyAccountActivity target;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    target.showBeans = Utils.findRequiredViewAsType(source, R.id.show_beans, "field 'showBeans'", TextView.class);
    target.showCoupon = Utils.findRequiredViewAsType(source, R.id.show_coupon, "field 'showCoupon'", TextView.class);
    target.recharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'recharge'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.show_click, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showBeans = null;
    target.showCoupon = null;
    target.recharge = null;
    target.recyclerView = null;
  }
}
