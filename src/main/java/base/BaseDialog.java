/*
 * Base class for the app's dialogs. A subclass supplies a layout id and an initView step. onCreate
 * then inflates that layout, binds views with ButterKnife, sets the window's gravity and width,
 * runs initView, and applies the cancel rules from the overridable hooks. The style value passed
 * to the constructor picks both the theme resource and whether the window sits centered or at the
 * bottom. When the owner is a ReadActivity and isImmersive returns true, the window is also made
 * fullscreen-sticky before its content is set.
 */
package base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.ReadActivity;

public abstract class BaseDialog extends Dialog {

    // 1：居中样式，其他：底部样式
    public int style;
    public Activity ownerActivity;

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Passes style 1, which selects the MyDialog theme and centered gravity; the boolean is not
     * read on that path.
     */
    public BaseDialog(@NonNull Activity context) {

        this(context, 1, true);
    }

    /**
     * Passes style 2, so the dialog is bottom-aligned; true picks the DownloadDialog theme and
     * false picks ReadSettingDialog.
     */
    public BaseDialog(@NonNull Activity context, boolean centerOrNormalStyle) {
        this(context, 2, centerOrNormalStyle);
    }

    public BaseDialog(@NonNull Activity context, int style, boolean centerOrNormalStyle) {
        super(context, style == 1 ? R.style.MyDialog :
                centerOrNormalStyle ? R.style.DownloadDialog : R.style.ReadSettingDialog);
        this.ownerActivity = context;
        this.style = style;
    }

    public boolean isBackCancelable() {
        return true;
    }

    public boolean isOutsideCancelable() {
        return true;
    }

    private int getStyle() {
        return style;
    }

    @TargetApi(14)
    public void setImmersive() {
        int flag = getWindow().getDecorView().getSystemUiVisibility();
        // The XOR runs only when the bit is clear, so it can only turn the flag on, never off;
        // flags that are already set stay as they are.
        if ((flag & View.SYSTEM_UI_FLAG_FULLSCREEN) <= 0) {
            flag ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if ((flag & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) <= 0) {
            flag ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    public boolean isImmersive() {
        return true;
    }

    /** 默认不使用宽度百分比 */
    public float getWidthRatio(){
        return 0f;
    }

    public final void applyLayoutParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = getStyle() == 1 ? Gravity.CENTER : Gravity.BOTTOM;
        float widthRatio = getWidthRatio();
        // A ratio of 0 means full width. Otherwise the width is the display width times the ratio,
        // e.g. 1080 px × 0.8 = 864 px, truncated to an int.
        lp.width = (widthRatio!=0) ? (int)(getWindow().getWindowManager().getDefaultDisplay().getWidth() * widthRatio) : WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        getWindow().setAttributes(lp);
    }

    public void setDimAmount2(float f) {
        if (getWindow() != null) {
            getWindow().setDimAmount(f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Immersive flags are applied before setContentView, using the decor view of this dialog's
        // own window.
        if (ownerActivity instanceof ReadActivity && isImmersive()) {
            setImmersive();
        }

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated content.
        ButterKnife.bind(this);

        applyLayoutParams();

        // initView runs after binding and layout, so subclass code can use the bound fields.
        initView();

        // The cancel rules are read from the hooks last, so subclass overrides of
        // isOutsideCancelable and isBackCancelable take effect.
        setCanceledOnTouchOutside(isOutsideCancelable());
        setCancelable(isBackCancelable());
    }
}
