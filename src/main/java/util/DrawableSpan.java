/*
 * An ImageSpan fixed to ALIGN_BASELINE, so the drawable's bottom sits on the text baseline rather
 * than on the line's descent.
 */
package util;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 把一个字符替换为图标的 Span，图标需先设好 bounds
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable, ALIGN_BASELINE);
    }
}
