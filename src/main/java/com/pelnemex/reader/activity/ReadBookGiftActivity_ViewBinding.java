/*
 * Fills the activity's @BindView fields from an inflated layout and clears them again. The
 * constructor finds each view by id under source and casts it to the field's type, and unbind
 * nulls the same fields.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

public class ReadBookGiftActivity_ViewBinding implements Unbinder {
  public ReadBookGiftActivity target;

  @UiThread
  public ReadBookGiftActivity_ViewBinding(ReadBookGiftActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent from the layout or its view
    // has another type.
    target.readBookGiftPrice = Utils.findRequiredViewAsType(source, R.id.read_book_gift_price, "field 'readBookGiftPrice'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceTv'", TextView.class);
    target.purchaseBtn = Utils.findRequiredViewAsType(source, R.id.read_book_gift_recharge, "field 'purchaseBtn'", ImageView.class);
    target.purchaseTv = Utils.findRequiredViewAsType(source, R.id.purchase_read_book_gift_tv, "field 'purchaseTv'", TextView.class);
    target.beanCountTv = Utils.findRequiredViewAsType(source, R.id.bean_count_tv, "field 'beanCountTv'", TextView.class);
    target.couponCountTv = Utils.findRequiredViewAsType(source, R.id.coupon_count_tv, "field 'couponCountTv'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.gToolbar = Utils.findRequiredView(source, R.id.g_toolbar, "field 'gToolbar'");
    target.scroll = Utils.findRequiredViewAsType(source, R.id.need, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadBookGiftActivity target = this.target;
    // The target reference is dropped on the first call, so a second unbind throws instead of
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readBookGiftPrice = null;
    target.priceTv = null;
    target.purchaseBtn = null;
    target.purchaseTv = null;
    target.beanCountTv = null;
    target.couponCountTv = null;
    target.back = null;
    target.gToolbar = null;
    target.scroll = null;
  }
}
