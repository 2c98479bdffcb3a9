/*
 * Binds DiscountActivity's public view fields to the views of an inflated layout and releases them
 * again. The constructor looks up each id under source and assigns it to the matching field, and
 * unbind nulls all of them.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class DiscountActivity_ViewBinding implements Unbinder {
  public DiscountActivity target;

  @UiThread
  public DiscountActivity_ViewBinding(DiscountActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class throws here, and
    // the quoted field name labels the error.
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.eight_discount_price, "field 'discountPrice'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'priceTv'", TextView.class);
    target.purchaseBtn = Utils.findRequiredViewAsType(source, R.id.purchase_btn, "field 'purchaseBtn'", TextView.class);
    target.purchaseTv = Utils.findRequiredViewAsType(source, R.id.purchase_discount_tv, "field 'purchaseTv'", TextView.class);
    target.discountBackBtn = Utils.findRequiredViewAsType(source, R.id.discount_charge_back, "field 'discountBackBtn'", ImageView.class);
    target.privacyTxt = Utils.findRequiredViewAsType(source, R.id.privacy_txt, "field 'privacyTxt'", TextView.class);
    target.supPrivacyTxt = Utils.findRequiredViewAsType(source, R.id.sup_privacy_txt, "field 'supPrivacyTxt'", TextView.class);
    target.disountRuleTxt = Utils.findRequiredViewAsType(source, R.id.discount_rule_txt, "field 'disountRuleTxt'", TextView.class);
    // The toolbar is bound as a plain View because the activity only reads its layout params and
    // background.
    target.gToolbar = Utils.findRequiredView(source, R.id.g_toolbar, "field 'gToolbar'");
    target.scroll = Utils.findRequiredViewAsType(source, R.id.need, "field 'scroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountActivity target = this.target;
    // The target reference is cleared first, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discountPrice = null;
    target.priceTv = null;
    target.purchaseBtn = null;
    target.purchaseTv = null;
    target.discountBackBtn = null;
    target.privacyTxt = null;
    target.supPrivacyTxt = null;
    target.disountRuleTxt = null;
    target.gToolbar = null;
    target.scroll = null;
  }
}
