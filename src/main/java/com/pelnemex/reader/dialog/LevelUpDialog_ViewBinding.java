/*
 * Connects the eight views of LevelUpDialog to its public fields from a given root view, and
 * unbind sets them all back to null. LevelUpDialog.initView reads these fields, so binding must
 * happen before it runs. Several field names differ from their ids, for example vipLevelNum from
 * vip_level_number and findMoreLv from find_more_level.
 */
package com.pelnemex.reader.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class LevelUpDialog_ViewBinding implements Unbinder {
  public LevelUpDialog target;

  @UiThread
  public LevelUpDialog_ViewBinding(LevelUpDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both the id and the view class; the quoted field name names
    // the field in an error.
    target.vipLevelImg = Utils.findRequiredViewAsType(source, R.id.vip_level_img, "field 'vipLevelImg'", ImageView.class);
    target.vipLevelNum = Utils.findRequiredViewAsType(source, R.id.vip_level_number, "field 'vipLevelNum'", TextView.class);
    target.vipLevelTv = Utils.findRequiredViewAsType(source, R.id.vip_level_text, "field 'vipLevelTv'", TextView.class);
    target.vipLevelDesc = Utils.findRequiredViewAsType(source, R.id.vip_level_desc, "field 'vipLevelDesc'", TextView.class);
    target.vipLevelCoupon = Utils.findRequiredViewAsType(source, R.id.vip_level_coupon, "field 'vipLevelCoupon'", TextView.class);
    // A LinearLayout rather than a TextView: it is the coupon row that initView hides as a whole
    // when lvDesc is null.
    target.vipGetCoupon = Utils.findRequiredViewAsType(source, R.id.vip_get_coupon, "field 'vipGetCoupon'", LinearLayout.class);
    target.iKonwTv = Utils.findRequiredViewAsType(source, R.id.i_konw, "field 'iKonwTv'", TextView.class);
    target.findMoreLv = Utils.findRequiredViewAsType(source, R.id.find_more_level, "field 'findMoreLv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Moving target into a local and clearing the field before the views are nulled means a
    // repeated unbind fails at the check rather than acting on an already cleared dialog.
    LevelUpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipLevelImg = null;
    target.vipLevelNum = null;
    target.vipLevelTv = null;
    target.vipLevelDesc = null;
    target.vipLevelCoupon = null;
    target.vipGetCoupon = null;
    target.iKonwTv = null;
    target.findMoreLv = null;
  }
}
