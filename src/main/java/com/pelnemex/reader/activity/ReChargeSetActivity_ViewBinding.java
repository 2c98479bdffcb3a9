/*
 * Binds eleven view fields of ReChargeSetActivity to views found by id in source, and unbind sets
 * the same eleven back to null. The lookup list and the clearing list line up entry for entry, so
 * a field added to one must be added to the other.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class ReChargeSetActivity_ViewBinding implements Unbinder {
  public ReChargeSetActivity target;

  /**
   * Runs on the UI thread; any missing id, or a view of the wrong type, throws at once with the
   * field name in the message, so layout and fields must change together.
   */
  @UiThread
  public ReChargeSetActivity_ViewBinding(ReChargeSetActivity target, View source) {
    this.target = target;

    // Two RecyclerViews are bound, under show_recharge and show_sub.
    target.shRechargeSet = Utils.findRequiredViewAsType(source, R.id.show_recharge, "field 'shRechargeSet'", RecyclerView.class);
    target.shSub = Utils.findRequiredViewAsType(source, R.id.show_sub, "field 'shSub'", RecyclerView.class);
    target.rechargeDes = Utils.findRequiredViewAsType(source, R.id.recharge_des, "field 'rechargeDes'", TextView.class);
    target.contentNs = Utils.findRequiredViewAsType(source, R.id.recharge_content_ns, "field 'contentNs'", NestedScrollView.class);
    // gToolbar uses the untyped lookup, so any view kind under recharge_g_toolbar is accepted.
    target.gToolbar = Utils.findRequiredView(source, R.id.recharge_g_toolbar, "field 'gToolbar'");
    target.couponDetailTv = Utils.findRequiredViewAsType(source, R.id.coupon_big_gift_detail, "field 'couponDetailTv'", TextView.class);
    target.bookGiftBtn = Utils.findRequiredViewAsType(source, R.id.book_gift_btn, "field 'bookGiftBtn'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.recharge_set_back, "field 'backBtn'", ImageView.class);
    target.rechargeGift = Utils.findRequiredViewAsType(source, R.id.recharge_gift, "field 'rechargeGift'", ImageView.class);
    target.privacyTxt = Utils.findRequiredViewAsType(source, R.id.privacy_txt, "field 'privacyTxt'", TextView.class);
    target.supPrivacyTxt = Utils.findRequiredViewAsType(source, R.id.sup_privacy_txt, "field 'supPrivacyTxt'", TextView.class);
  }

  /**
   * Overrides must call this; target is cleared before the fields so a repeated call throws rather
   * than running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReChargeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields no longer hold views, so code that runs after unbind sees
    // null.
    target.shRechargeSet = null;
    target.shSub = null;
    target.rechargeDes = null;
    target.contentNs = null;
    target.gToolbar = null;
    target.couponDetailTv = null;
    target.bookGiftBtn = null;
    target.backBtn = null;
    target.rechargeGift = null;
    target.privacyTxt = null;
    target.supPrivacyTxt = null;
  }
}
