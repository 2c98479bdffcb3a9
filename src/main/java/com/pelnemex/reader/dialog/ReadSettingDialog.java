/*
 * Drives the reader's settings panel: brightness, text size, font face, page-turn mode, background
 * colour and line spacing. initView copies the stored values from the ReadSettings singleton into
 * fields and views, builds the background list, applies the day or night colour and binds
 * listeners last, so restoring state fires no change callbacks. Font, size, mode, spacing and
 * day-mode background changes go to the ReadSettingListener. Brightness is applied to the owner
 * activity and saved to ReadSettings directly. The selected font tab and spacing button are
 * tracked in fields and toggled by hand.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.ChangeFontActivity;
import com.pelnemex.reader.activity.ReadActivity;

import adapter.DrawableListAdapter;

import base.BaseDialog;

import compat.DrawableHelper;

import decoration.SpaceItemDecoration;

import util.BrightnessUtil;
import util.DimenUtils;
import util.ReadSettings;

import app.reader.page.PageMode;
import app.reader.page.ReadTheme;
import reading.ReadSettingListener;

import java.util.Arrays;

public class ReadSettingDialog extends BaseDialog {
    /**
     * Receives font, size, spacing, page-mode and day-mode background changes, and is also handed
     * to ChangeFontActivity.
     */
    public final ReadSettingListener listener;
    @BindView(R.id.read_setting_ll_menu)
    public View back;

    @BindView(R.id.read_setting_iv_brightness_minus)
    public ImageView mIvBrightnessMinus;
    @BindView(R.id.read_setting_sb_brightness)
    public SeekBar mSbBrightness;
    @BindView(R.id.read_setting_iv_brightness_plus)
    public ImageView mIvBrightnessPlus;

    @BindView(R.id.read_setting_tv_font_minus)
    public TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font)
    public TextView mTvFont;
    @BindView(R.id.read_setting_tv_font_plus)
    public TextView mTvFontPlus;

    @BindView(R.id.read_setting_rg_page_mode)
    public RadioGroup mRgPageMode;
    @BindView(R.id.read_setting_rb_simulation)
    public RadioButton mRbSimulation;
    @BindView(R.id.read_setting_rb_cover)
    public RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_slide)
    public RadioButton mRbSlide;
    @BindView(R.id.read_setting_rb_scroll)
    public RadioButton mRbScroll;

    @BindView(R.id.read_setting_rv_bg)
    public RecyclerView mRvBg;
    @BindView(R.id.text_fs)
    public TextView mTextFs;
    @BindView(R.id.text_kt)
    public TextView mTextKt;
    @BindView(R.id.text_ss)
    public TextView mTextSs;
    @BindView(R.id.text_mr)
    public TextView mTextMr;
    @BindView(R.id.small_spacing)
    public RadioButton smallSpacing;
    @BindView(R.id.standard_spacing)
    public RadioButton standardSpacing;
    @BindView(R.id.large_spacing)
    public RadioButton largeSpacing;
    @BindView(R.id.read_setting_tv_style_change)
    public TextView changeText;

    public ReadSettings settings;
    /**
     * Both start as copies of the stored values; fontSize then changes with each plus or minus
     * click.
     */
    public int brightness;
    public int fontSize;
    public PageMode pageMode;
    public ReadTheme bgStyle;

    /**
     * The font tab now shown as selected. The font click handlers compare against it to skip
     * repeat clicks, and clear its selection on a change.
     */
    public TextView selectedFontTab;
    public RadioButton selectedSpacing;
    public DrawableListAdapter bgAdapter;
    /**
     * Day or night flag; it picks the panel colour and where a background choice is sent.
     */
    public boolean nightMode;

    public ReadSettingDialog(@NonNull Activity activity, ReadSettingListener listener) {
        super(activity, false);
        this.listener = listener;
    }

    /**
     * Static accessors used from the anonymous listeners inside bindListeners.
     */
    public static ReadSettingListener listenerOf(ReadSettingDialog dialog) {
        return dialog.listener;
    }

    public static void selectSpacingOf(ReadSettingDialog dialog, RadioButton spacing, int where) {
        dialog.selectSpacing(spacing, where);
    }

    /**
     * Returns ownerActivity, a field this class inherits.
     */
    public static Activity activityOf(ReadSettingDialog dialog) {
        return dialog.ownerActivity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_read_setting;
    }

    @Override
    public void initView() {
        // loadSettings must run first, because the lines below read brightness, fontSize, pageMode
        // and bgStyle from the fields it fills.
        loadSettings();
        mSbBrightness.setProgress(brightness);
        mTvFont.setText(fontSize + "");

        applyPageModeChecked();

        // Creates bgAdapter, which bindListeners uses, so it has to come before that call.
        initBackgrounds();

        // Re-applies whatever nightMode holds when the views are built.
        if (nightMode) {
            switchToDark();
        } else {
            switchToLight();
        };

        updateFontButtons();

        // Bound after every view has its restored value, so the setChecked and setProgress calls
        // above never reach these listeners.
        bindListeners();
    }

    public final Drawable loadDrawable(int drawableRes) {
        return DrawableHelper.getDrawable(getContext(), drawableRes);
    }

    public final void bindListeners() {
        mIvBrightnessMinus.setOnClickListener(view -> onBrightnessMinus(view));
        mIvBrightnessPlus.setOnClickListener(view -> onBrightnessPlus(view));

        // Only the release of a drag applies and saves brightness, so one drag writes once rather
        // than at every progress step.
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                BrightnessUtil.setBrightness(ReadSettingDialog.activityOf(ReadSettingDialog.this), progress);
                ReadSettings.getInstance().setBrightness(progress);
            }
        });

        mTvFontMinus.setOnClickListener(view -> onFontMinus(view));
        mTvFontPlus.setOnClickListener(view -> onFontPlus(view));
        changeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reaches ChangeFontActivity through its static field, set before the
                // activity is started.
                ChangeFontActivity.fontSettings = ReadSettingDialog.listenerOf(ReadSettingDialog.this);
                getContext().startActivity(new Intent(getContext(), ChangeFontActivity.class));
            }
        });
        mTextMr.setOnClickListener(view -> onMrFontSelected(view));
        mTextFs.setOnClickListener(view -> onFsFontSelected(view));
        mTextKt.setOnClickListener(view -> onKtFontSelected(view));
        mTextSs.setOnClickListener(view -> onSsFontSelected(view));

        mRgPageMode.setOnCheckedChangeListener((radioGroup, checkedId) -> onPageModeChanged(radioGroup, checkedId));

        bgAdapter.setOnItemClickListener((view, index) -> onBgSelected(view, index));

        smallSpacing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spacing codes 1, 2 and 3 match the values loadSettings reads from
                // getTextSpacing.
                selectSpacingOf(ReadSettingDialog.this, smallSpacing, 1);
            }
        });
        standardSpacing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSpacingOf(ReadSettingDialog.this, standardSpacing, 2);
            }
        });
        largeSpacing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSpacingOf(ReadSettingDialog.this, largeSpacing, 3);
            }
        });
    }

    private void onBgSelected(View view, int pos) {
        // pos indexes ReadTheme.values() in declaration order, matching the five colours built in
        // initBackgrounds. In night mode the theme goes to the owner activity instead of the
        // listener, and the cast needs that activity to be a ReadActivity.
        if (nightMode)
            ((ReadActivity) ownerActivity).onChapterChanged(ReadTheme.values()[pos]);
        else
            listener.onBgChange(ReadTheme.values()[pos]);
    }

    /**
     * Maps the checked button id to a PageMode, and any other id falls back to SIMULATION. The tag
     * string is only logged.
     */
    private void onPageModeChanged(RadioGroup radioGroup, int checkedId) {

        String method =  "阅读页翻页效果设置";
        App.logMessage(method);

        PageMode pageMode;

        switch (checkedId) {
            case R.id.read_setting_rb_simulation:
                pageMode = PageMode.SIMULATION;
                break;
            case R.id.read_setting_rb_cover:
                pageMode = PageMode.COVER;
                break;
            case R.id.read_setting_rb_slide:
                pageMode = PageMode.SLIDE;
                break;
            case R.id.read_setting_rb_scroll:
                pageMode = PageMode.UPDOWN;
                break;
            default:
                pageMode = PageMode.SIMULATION;
                break;
        }
        listener.onPageModeChange(pageMode);
    }

    /**
     * Font codes are 1 for the Mr tab, 2 Fs, 3 Kt and 4 Ss, the same values loadSettings reads
     * from getFontType. Clicking the tab already selected returns before any callback.
     */
    private void onMrFontSelected(View v) {
        if (selectedFontTab == mTextMr) return;

        String method =  "阅读页字体设置";
        App.logMessage(method);

        listener.onFontTypeChange(1);
        selectedFontTab.setSelected(false);
        mTextMr.setSelected(true);
        selectedFontTab = mTextMr;
    }

    private void onFsFontSelected(View v) {
        if (selectedFontTab == mTextFs) return;

        String method =  "阅读页字体设置";
        App.logMessage(method);

        listener.onFontTypeChange(2);
        selectedFontTab.setSelected(false);
        mTextFs.setSelected(true);
        selectedFontTab = mTextFs;
    }

    private void onKtFontSelected(View v) {
        if (selectedFontTab == mTextKt) return;

        String method =  "阅读页字体设置";
        App.logMessage(method);

        listener.onFontTypeChange(3);
        selectedFontTab.setSelected(false);
        mTextKt.setSelected(true);
        selectedFontTab = mTextKt;
    }

    private void onSsFontSelected(View v) {
        if (selectedFontTab == mTextSs) return;

        String method =  "阅读页字体设置";
        App.logMessage(method);

        listener.onFontTypeChange(4);
        selectedFontTab.setSelected(false);
        mTextSs.setSelected(true);
        selectedFontTab = mTextSs;
    }

    /**
     * Neither size handler checks a bound: updateFontButtons disables plus at 30 and minus at 14,
     * so clicks stop at those sizes. Example: 29 plus one gives 30, which disables the plus
     * button.
     */
    private void onFontPlus(View view) {
        fontSize++;
        mTvFont.setText(fontSize + "");
        listener.onTextSizeChange(fontSize);

        updateFontButtons();
    }

    private void onFontMinus(View view) {
        fontSize--;
        mTvFont.setText(fontSize + "");
        listener.onTextSizeChange(fontSize);

        updateFontButtons();
    }

    private void onBrightnessPlus(View view) {
        int progress = mSbBrightness.getProgress();
        progress++;
        // One step past getMax, or below 0 in the minus path, returns without changing anything.
        if (progress > mSbBrightness.getMax()) return;
        mSbBrightness.setProgress(progress);
        // Same order as on seek bar release, after moving the bar: apply to the owner activity,
        // then save in ReadSettings.
        BrightnessUtil.setBrightness(ownerActivity, progress);
        ReadSettings.getInstance().setBrightness(progress);
    }

    private void onBrightnessMinus(View view) {
        int progress = mSbBrightness.getProgress();
        progress--;
        // Like the plus path, this applies the lower brightness and saves it to ReadSettings.
        if (progress < 0) return;
        mSbBrightness.setProgress(progress);
        BrightnessUtil.setBrightness(ownerActivity, progress);
        ReadSettings.getInstance().setBrightness(progress);
    }

    @Override
    public void show() {
        // The colour is set after super.show(), because switchToDark and switchToLight only
        // repaint while showing. Otherwise they just set nightMode for this method to use.
        super.show();
        if (nightMode) {
            back.setBackgroundColor(getContext().getResources().getColor(R.color.colorff212832));
        } else {
            back.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }

    }

    public void switchToDark() {
        nightMode = true;
        if (isShowing()) back.setBackgroundColor(getContext().getResources().getColor(R.color.colorff212832));
    }

    public void switchToLight() {
        nightMode = false;
        if (isShowing()) back.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

    public final void loadSettings() {
        // Reads each setting once into fields. Later clicks in this dialog update fontSize, but
        // not the brightness, pageMode or bgStyle copies.
        settings = ReadSettings.getInstance();
        brightness = settings.getBrightness();
        fontSize = settings.getTextSize();
        pageMode = settings.getReadMode();
        bgStyle = settings.getReadBackground();

        // Codes 1 to 4 select the Mr, Fs, Kt and Ss tabs; any other value selects none.
        int type = ReadSettings.getInstance().getFontType();
        switch (type) {
            case 1:
                selectedFontTab = mTextMr;
                mTextMr.setSelected(true);
                break;
            case 2:
                selectedFontTab = mTextFs;
                mTextFs.setSelected(true);
                break;
            case 3:
                selectedFontTab = mTextKt;
                mTextKt.setSelected(true);
                break;
            case 4:
                selectedFontTab = mTextSs;
                mTextSs.setSelected(true);
                break;
        }
        // Each font tab previews its face from the app's assets, and the Mr tab keeps the default
        // typeface.
        mTextFs.setTypeface(Typeface.createFromAsset(ownerActivity.getAssets(), "fonts/FZFSJW.TTF"));
        mTextKt.setTypeface(Typeface.createFromAsset(ownerActivity.getAssets(), "fonts/FZKTJW.TTF"));
        mTextSs.setTypeface(Typeface.createFromAsset(ownerActivity.getAssets(), "fonts/FZSSJW.TTF"));

        int textSpacing = ReadSettings.getInstance().getTextSpacing();
        switch (textSpacing) {
            case 1:
                selectedSpacing = smallSpacing;
                smallSpacing.setChecked(true);
                break;
            case 2:
                selectedSpacing = standardSpacing;
                standardSpacing.setChecked(true);
                break;
            case 3:
                selectedSpacing = largeSpacing;
                largeSpacing.setChecked(true);
                break;
        }
    }

    /**
     * A page mode outside the four cases checks no button.
     */
    public final void applyPageModeChecked() {
        RadioButton toCheck = null;
        switch (pageMode) {
            case SIMULATION:
                toCheck = mRbSimulation;
                break;
            case SLIDE:
                toCheck = mRbSlide;
                break;
            case UPDOWN:
                toCheck = mRbScroll;
                break;
            case COVER:
                toCheck = mRbCover;
                break;
        }

        if (null == toCheck) return;
        toCheck.setChecked(true);
    }

    /**
     * The comparisons are exact: only a size equal to 30 or 14 disables a button and swaps its
     * background to the unable shape.
     */
    public final void updateFontButtons() {
        if (fontSize == 30) {
            mTvFontPlus.setEnabled(false);
            mTvFontPlus.setBackgroundResource(R.drawable.shape_change_text_size_bg_unable);
        } else {
            mTvFontPlus.setEnabled(true);
            mTvFontPlus.setBackgroundResource(R.drawable.shape_change_text_size_bg);
        }
        if (fontSize == 14) {
            mTvFontMinus.setEnabled(false);
            mTvFontMinus.setBackgroundResource(R.drawable.shape_change_text_size_bg_unable);
        } else {
            mTvFontMinus.setEnabled(true);
            mTvFontMinus.setBackgroundResource(R.drawable.shape_change_text_size_bg);
        }
    }

    public boolean isNightMode() {
        return false;
    }

    /**
     * A repeat click on the current spacing returns early. Otherwise the listener gets the code,
     * and the old button is unchecked by hand before the new one is checked.
     */
    public final void selectSpacing(RadioButton spacing, int where) {
        if (selectedSpacing == spacing) return;
        listener.onSpacingChange(where);
        selectedSpacing.setChecked(false);
        spacing.setChecked(true);
        selectedSpacing = spacing;
    }

    /**
     * Five colour drawables in a horizontal list with 15dp of left and right spacing; setMode
     * marks the stored bgStyle.
     */
    public final void initBackgrounds() {

        Drawable[] src = new Drawable[]{
                loadDrawable(R.color.nb_read_bg_1),
                loadDrawable(R.color.nb_read_bg_2),
                loadDrawable(R.color.nb_read_bg_3),
                loadDrawable(R.color.nb_read_bg_4),
                loadDrawable(R.color.nb_read_bg_5)
        };

        bgAdapter = new DrawableListAdapter();

        Rect margin = new Rect(DimenUtils.dpToPx(15), 0, DimenUtils.dpToPx(15), 0);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBg.setLayoutManager(layoutManager);
        mRvBg.addItemDecoration(new SpaceItemDecoration(margin));
        mRvBg.setAdapter(bgAdapter);
        bgAdapter.replaceData(Arrays.asList(src));
        bgAdapter.setMode(bgStyle);
    }

}
