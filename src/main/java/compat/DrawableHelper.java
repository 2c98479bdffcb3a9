/*
 * Loads a drawable resource through ContextCompat, which resolves it against the given context's
 * theme on every API level.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * 图片资源取值
 */
public class DrawableHelper {
    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
