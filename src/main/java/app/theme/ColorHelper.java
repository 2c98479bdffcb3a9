/*
 * Resolves a color resource id to its ARGB value through ContextCompat, for the given context.
 */
package app.theme;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * 颜色资源取值
 */
public class ColorHelper {
    public static int resolveColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
