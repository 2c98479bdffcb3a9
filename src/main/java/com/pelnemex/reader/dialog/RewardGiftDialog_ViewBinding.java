/*
 * Binds RewardGiftDialog's seven layout views and clears them on unbind. The dialog's other
 * fields, such as the adapter, selection and listener, are set by the dialog itself and are left
 * alone here.
 */
package com.pelnemex.reader.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class RewardGiftDialog_ViewBinding implements Unbinder {
    public RewardGiftDialog target;

    @UiThread
    public RewardGiftDialog_ViewBinding(RewardGiftDialog target, View source) {
        this.target = target;

        // The recycler is looked up as RecyclerView, so any RecyclerView subclass under
        // reward_gift_recycler passes, while a missing id throws.
        target.giftRecycler = Utils.findRequiredViewAsType(source, R.id.reward_gift_recycler, "field 'giftRecycler'", RecyclerView.class);
        target.rewardCloseImg = Utils.findRequiredViewAsType(source, R.id.reward_close, "field 'rewardCloseImg'", ImageView.class);
        target.consumeValue = Utils.findRequiredViewAsType(source, R.id.consume_value, "field 'consumeValue'", TextView.class);
        target.balanceBean = Utils.findRequiredViewAsType(source, R.id.balance_bean, "field 'balanceBean'", TextView.class);
        target.balanceCoupon = Utils.findRequiredViewAsType(source, R.id.balance_coupon, "field 'balanceCoupon'", TextView.class);
        target.rechargeTv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'rechargeTv'", TextView.class);
        target.rewardBtn = Utils.findRequiredViewAsType(source, R.id.reward_btn, "field 'rewardBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardGiftDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling target before the fields means a second unbind fails the check above instead of
        // touching the dialog again.
        this.target = null;

        // After this the fields are null, so initView or updatePriceViews must not run on an
        // unbound dialog, since both dereference these views.
        target.giftRecycler = null;
        target.rewardCloseImg = null;
        target.consumeValue = null;
        target.balanceBean = null;
        target.balanceCoupon = null;
        target.rechargeTv = null;
        target.rewardBtn = null;
    }
}
