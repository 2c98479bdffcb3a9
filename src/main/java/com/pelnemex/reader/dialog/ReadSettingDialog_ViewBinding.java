/*
 * Wires every Butter Knife bound field of ReadSettingDialog to its view in the inflated layout,
 * and clears them on unbind. The constructor needs a root view that holds all twenty-one ids. When
 * an id is absent, the lookup throws an exception naming the field, so no field is left null
 * silently. unbind drops the dialog reference first, then nulls each view, so the dialog keeps
 * none of them afterwards.
 */
package com.pelnemex.reader.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
    public com.pelnemex.reader.dialog.ReadSettingDialog target;

    @UiThread
    public ReadSettingDialog_ViewBinding(com.pelnemex.reader.dialog.ReadSettingDialog target, View source) {
        this.target = target;

        // back is a plain View, so it uses findRequiredView with no type check. The other lookups
        // also check the class given as the last argument and fail if the view in the layout has
        // another type.
        target.back = Utils.findRequiredView(source, R.id.read_setting_ll_menu, "field 'back'");
        target.mIvBrightnessMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_minus, "field 'mIvBrightnessMinus'", ImageView.class);
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.mIvBrightnessPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_plus, "field 'mIvBrightnessPlus'", ImageView.class);
        target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
        target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
        target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
        // The radio group and its four buttons are bound separately: the dialog reads check
        // changes from the group and sets checks on the buttons.
        target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
        target.mRbSimulation = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
        target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
        target.mRbSlide = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'mRbSlide'", RadioButton.class);
        target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
        target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
        target.mTextFs = Utils.findRequiredViewAsType(source, R.id.text_fs, "field 'mTextFs'", TextView.class);
        target.mTextKt = Utils.findRequiredViewAsType(source, R.id.text_kt, "field 'mTextKt'", TextView.class);
        target.mTextSs = Utils.findRequiredViewAsType(source, R.id.text_ss, "field 'mTextSs'", TextView.class);
        target.mTextMr = Utils.findRequiredViewAsType(source, R.id.text_mr, "field 'mTextMr'", TextView.class);
        // The spacing buttons are bound one by one, and the dialog clears and sets their checked
        // state itself.
        target.smallSpacing = Utils.findRequiredViewAsType(source, R.id.small_spacing, "field 'smallSpacing'", RadioButton.class);
        target.standardSpacing = Utils.findRequiredViewAsType(source, R.id.standard_spacing, "field 'standardSpacing'", RadioButton.class);
        target.largeSpacing = Utils.findRequiredViewAsType(source, R.id.large_spacing, "field 'largeSpacing'", RadioButton.class);
        target.changeText = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_style_change, "field 'changeText'", TextView.class);
    }

    /**
     * CallSuper requires any override to call this method, so the fields still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        com.pelnemex.reader.dialog.ReadSettingDialog target = this.target;
        // Calling unbind twice throws, since the first call sets target to null before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same twenty-one fields the constructor assigned, in the same order.
        target.back = null;
        target.mIvBrightnessMinus = null;
        target.mSbBrightness = null;
        target.mIvBrightnessPlus = null;
        target.mTvFontMinus = null;
        target.mTvFont = null;
        target.mTvFontPlus = null;
        target.mRgPageMode = null;
        target.mRbSimulation = null;
        target.mRbCover = null;
        target.mRbSlide = null;
        target.mRbScroll = null;
        target.mRvBg = null;
        target.mTextFs = null;
        target.mTextKt = null;
        target.mTextSs = null;
        target.mTextMr = null;
        target.smallSpacing = null;
        target.standardSpacing = null;
        target.largeSpacing = null;
        target.changeText = null;
    }
}
