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

import com.pelnemex.reader.R;

/**
 * Binds all views of ReadSettingDialog; findRequiredView fails at bind time if an id is missing or
 * the view type differs from the field.
 */
public class ReadSettingDialog_ViewBinding implements Unbinder {
    public com.pelnemex.reader.dialog.ReadSettingDialog target;

    @UiThread
    public ReadSettingDialog_ViewBinding(com.pelnemex.reader.dialog.ReadSettingDialog target, View source) {
        this.target = target;

        // back is bound as a plain View because only its background colour is used.
        target.back = binding.ViewFinder.findRequiredView(source, R.id.read_setting_ll_menu, "field 'back'");
        target.mIvBrightnessMinus = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_minus, "field 'mIvBrightnessMinus'", ImageView.class);
        target.mSbBrightness = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.mIvBrightnessPlus = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_plus, "field 'mIvBrightnessPlus'", ImageView.class);
        target.mTvFontMinus = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
        target.mTvFont = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
        target.mTvFontPlus = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
        target.mRgPageMode = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
        target.mRbSimulation = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_rb_simulation, "field 'mRbSimulation'", RadioButton.class);
        target.mRbCover = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
        target.mRbSlide = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'mRbSlide'", RadioButton.class);
        target.mRbScroll = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
        target.mRvBg = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
        target.mTextFs = binding.ViewFinder.findRequiredViewAsType(source, R.id.text_fs, "field 'mTextFs'", TextView.class);
        target.mTextKt = binding.ViewFinder.findRequiredViewAsType(source, R.id.text_kt, "field 'mTextKt'", TextView.class);
        target.mTextSs = binding.ViewFinder.findRequiredViewAsType(source, R.id.text_ss, "field 'mTextSs'", TextView.class);
        target.mTextMr = binding.ViewFinder.findRequiredViewAsType(source, R.id.text_mr, "field 'mTextMr'", TextView.class);
        target.smallSpacing = binding.ViewFinder.findRequiredViewAsType(source, R.id.small_spacing, "field 'smallSpacing'", RadioButton.class);
        target.standardSpacing = binding.ViewFinder.findRequiredViewAsType(source, R.id.standard_spacing, "field 'standardSpacing'", RadioButton.class);
        target.largeSpacing = binding.ViewFinder.findRequiredViewAsType(source, R.id.large_spacing, "field 'largeSpacing'", RadioButton.class);
        target.changeText = binding.ViewFinder.findRequiredViewAsType(source, R.id.read_setting_tv_style_change, "field 'changeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.pelnemex.reader.dialog.ReadSettingDialog target = this.target;
        // Unbinding twice throws, since target is cleared to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the dialog keeps no references to its views after
        // unbinding; a field added to the bindings above must also be cleared here.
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
