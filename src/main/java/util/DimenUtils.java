/*
 * Converts dp and sp values to whole pixels using the application's display metrics, which
 * getDisplayMetrics2 also exposes for screen size.
 */
package util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelnemex.reader.App;

/**
 * Dimen 工具 类
 **/

public class DimenUtils {
    /**
     * dp -> px
     */
    public static int dpToPx(int value) {
        // The cast truncates: 3dp at density 2.625 is 7.875px and becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getDisplayMetrics2());
    }

    /**
     * sp -> px
     */
    public static int spToPx(int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                getDisplayMetrics2());
    }

    /**
     * 获取DisplayMetrics, 通过widthPixels获取宽度像素, heightPixels获取高度
     */
    public static DisplayMetrics getDisplayMetrics2() {
        return App.getContext().getResources().getDisplayMetrics();
    }
}
