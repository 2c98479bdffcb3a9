/*
 * Connects a UserFragment to its inflated layout. The constructor looks up fifteen views in the
 * source view by resource id and stores each one, cast to its widget type, in a public field of
 * the fragment. unbind later releases them. Construction must come first, and unbind may run only
 * once: the binding keeps the fragment in target between the two calls, and that field is how
 * unbind tells whether it has already run.
 */
package com.pelnemex.reader.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

public class UserFragment_ViewBinding implements Unbinder {
    public UserFragment target;

    /**
     * Each lookup goes through ButterKnife's findRequiredViewAsType, which throws
     * IllegalStateException naming the field when the id is absent from source or the view is of
     * another class. The first missing or mismatched view therefore stops the binding before the
     * later fields are assigned.
     */
    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        target.showName = Utils.findRequiredViewAsType(source, R.id.showName, "field 'showName'", TextView.class);
        target.showBeans = Utils.findRequiredViewAsType(source, R.id.show_beans, "field 'showBeans'", TextView.class);
        target.showCoupon = Utils.findRequiredViewAsType(source, R.id.show_coupon, "field 'showCoupon'", TextView.class);
        // showImg is filled from the id icon, and recyclerView below from the id show_click. Field
        // names and ids differ here, so a layout change must edit the id, not the field name.
        target.showImg = Utils.findRequiredViewAsType(source, R.id.icon, "field 'showImg'", ImageView.class);
        target.showLv = Utils.findRequiredViewAsType(source, R.id.show_lv, "field 'showLv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.show_click, "field 'recyclerView'", RecyclerView.class);
        target.showSup = Utils.findRequiredViewAsType(source, R.id.show_sup, "field 'showSup'", TextView.class);
        target.showId = Utils.findRequiredViewAsType(source, R.id.show_id, "field 'showId'", TextView.class);
        target.editDetailInfo = Utils.findRequiredViewAsType(source, R.id.edit_detail, "field 'editDetailInfo'", TextView.class);
        target.bigGiftIv = Utils.findRequiredViewAsType(source, R.id.read_big_gift_iv, "field 'bigGiftIv'", ImageView.class);
        target.rechargeRecord = Utils.findRequiredViewAsType(source, R.id.recharge_record, "field 'rechargeRecord'", LinearLayout.class);
        target.btRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btRecharge'", TextView.class);
        target.rechargeDiscount = Utils.findRequiredViewAsType(source, R.id.recharge_discount_card, "field 'rechargeDiscount'", RelativeLayout.class);
        target.userGradeImg = Utils.findRequiredViewAsType(source, R.id.user_grade_img, "field 'userGradeImg'", ImageView.class);
        target.toMoreDetail = Utils.findRequiredViewAsType(source, R.id.to_more_detail, "field 'toMoreDetail'", ImageView.class);
    }

    /**
     * Clears target before nulling the fragment's view fields, so a second call finds null and
     * throws IllegalStateException instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.showName = null;
        target.showBeans = null;
        target.showCoupon = null;
        target.showImg = null;
        target.showLv = null;
        target.recyclerView = null;
        target.showSup = null;
        target.showId = null;
        target.editDetailInfo = null;
        target.bigGiftIv = null;
        target.rechargeRecord = null;
        target.btRecharge = null;
        target.rechargeDiscount = null;
        target.userGradeImg = null;
        target.toMoreDetail = null;
    }
}
