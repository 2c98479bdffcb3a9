/*
 * Shows a level-up notice for a VIP level, at most once per level. The constructor reads the
 * stored level table (JSON) and the last notified level from PreferenceHelper, and picks the table
 * entry for the new level. Only when that entry has a member description does it set hasVipLevel
 * and record the new level as notified. show() does nothing unless hasVipLevel is set, and
 * initView fills the icon and texts from the chosen entry.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseDialog;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.GradeActivity;
import com.pelnemex.reader.bean.UserLevelInfo;

import util.PreferenceHelper;

public class LevelUpDialog extends BaseDialog {

    @BindView(R.id.vip_level_img)
    public ImageView vipLevelImg;
    @BindView(R.id.vip_level_number)
    public TextView vipLevelNum;
    @BindView(R.id.vip_level_text)
    public TextView vipLevelTv;
    @BindView(R.id.vip_level_desc)
    public TextView vipLevelDesc;
    @BindView(R.id.vip_level_coupon)
    public TextView vipLevelCoupon;
    @BindView(R.id.vip_get_coupon)
    public LinearLayout vipGetCoupon;
    @BindView(R.id.i_konw)
    public TextView iKonwTv;
    @BindView(R.id.find_more_level)
    public TextView findMoreLv;

    public final int level;
    public UserLevelInfo userLevelInfo;
    public UserLevelInfo.LevelInfo currentLevelInfo;
    public final Activity activity;
    public boolean hasVipLevel=false;

    public LevelUpDialog(@NonNull Activity context, int level) {
        super(context);
        activity = context;
        this.level = level;

        String json = PreferenceHelper.getInstance().getString("sp_user_level");
        int currentLevel = PreferenceHelper.getInstance().getInt("sp_user_current_level", 0);


        // Each early return leaves hasVipLevel false, so show() stays silent. This happens when
        // there is no stored table, when the stored level is 0 (the default), or when the new
        // level is not above the stored one. For example, stored 3 and new 3 returns here, while
        // new 5 goes on.
        if (json.equals(""))return;
        if (currentLevel == 0)return;
        if (level<=currentLevel)return;

            Gson gson = new Gson();
            // The parsed JSON must contain userLevel, since the loop reads its size.
            userLevelInfo = gson.fromJson(json, UserLevelInfo.class);
            // If several entries share the level, the last match wins; if none match,
            // currentLevelInfo stays null and no notice is shown.
            for (int i = 0; i < userLevelInfo.userLevel.size(); i++) {
                if (level == userLevelInfo.userLevel.get(i).commonLevel) {
                    currentLevelInfo = userLevelInfo.userLevel.get(i);
                }
            }

        // An entry with an empty memberLvDesc counts as having nothing to announce, and the stored
        // level is not advanced for it.
        if (currentLevelInfo != null && (!currentLevelInfo.memberLvDesc.equals(""))) {
            hasVipLevel = true;
            PreferenceHelper.getInstance().putInt("sp_user_current_level", level);
        }
    }

    @Override
    public float getWidthRatio() {
        return 0.8f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_level_up;
    }

    @Override
    public void initView() {
        setDimAmount2(0.67f);
        // currentLevelInfo may be null when hasVipLevel is false, so it is read only inside this
        // branch.
        if (hasVipLevel) {

            Glide.with(getContext())
                    .load(currentLevelInfo.memberLvIconUrl)
                    .into(vipLevelImg);

            vipLevelNum.setText("VIP" + currentLevelInfo.vipLevel);
            vipLevelTv.setText("成为" + currentLevelInfo.memberLvDesc);
            vipLevelDesc.setText(currentLevelInfo.memberLvPower);
            String lv_desc = currentLevelInfo.lvDesc;
            // A missing lvDesc hides the whole coupon row instead of leaving an empty text.
            if(lv_desc==null){
                vipGetCoupon.setVisibility(View.GONE);
            }
            else {
                vipLevelCoupon.setText(lv_desc);
            }
        }
        iKonwTv.setOnClickListener(v -> dismiss());
        // Opens GradeActivity without dismissing the dialog.
        findMoreLv.setOnClickListener(v -> getContext().startActivity(new Intent(LevelUpDialog.this.activity, GradeActivity.class)));

    }

    @Override
    public void show() {
        // Lets callers call show() unconditionally; the dialog appears only when the constructor
        // found a level to announce.
        if (hasVipLevel)
            super.show();
    }
}
