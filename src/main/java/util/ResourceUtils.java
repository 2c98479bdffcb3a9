/*
 * Static shortcuts that read colours, dimensions, drawables, arrays and strings from the
 * application Context's Resources, plus helpers that load a string resource and fill it in with
 * String.format. Values come from the application Context, not from any activity's.
 */
package util;

import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.pelnemex.reader.App;

/**
 * App.getContext().getResources().getXxxxx()
 */
public class ResourceUtils {
    /**
     * 获取颜色值
     */
    public static int getColor2(@ColorRes int resId) {
        return App.getContext().getResources().getColor(resId);
    }

    /**
     * 获取尺寸
     */
    public static int getDimenPixels(@DimenRes int resId) {
        // getDimension returns a float in pixels and the cast drops the fraction, so 10.5px
        // becomes 10.
        return (int) App.getContext().getResources().getDimension(resId);
    }

    /**
     * 获取Drawable
     */
    public static Drawable getDrawable2(@DrawableRes int resId) {
        return App.getContext().getResources().getDrawable(resId);
    }

    /**
     * 获取int数组
     */
    public static int[] getIntArray2(@ArrayRes int resId) {
        return App.getContext().getResources().getIntArray(resId);
    }

    /**
     * 获取String字符串
     */
    public static String getString2(@StringRes int resId) {
        return App.getContext().getResources().getString(resId);
    }

    /**
     * 获取String数组
     */
    public static String[] getStringArray2(@ArrayRes int resId) {
        return App.getContext().getResources().getStringArray(resId);
    }

    /**
     * 格式化String字符串
     */
    public static String formatStringInt(@StringRes int resId, int arg) {
        // String.format uses the default locale; a specifier that cannot take its argument, such
        // as %d given a String, makes it throw an IllegalFormatConversionException.
        return String.format(getString2(resId), arg);
    }

    public static String formatStringArg(@StringRes int resId, String arg) {
        return String.format(getString2(resId), arg);
    }

    public static String formatString2Args(@StringRes int resId, String arg1, String arg2) {
        return String.format(getString2(resId), arg1, arg2);
    }

    public static String formatString4Args(@StringRes int resId, String arg1, String arg2,
                                           String arg3, String arg4) {
        return String.format(getString2(resId), arg1, arg2, arg3, arg4);
    }
}
