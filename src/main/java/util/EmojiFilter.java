/*
 * Stateless static helpers. One sends the user to LoginActivity, one tests text for emoji by
 * Unicode category, one replaces a colour's alpha, and one turns any Drawable into a Bitmap.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelnemex.reader.activity.LoginActivity;

/**
 * 表情检查、登录跳转、颜色与位图小工具
 */
public class EmojiFilter {
    /** Opens the login screen, as a server answer of -2 (session ended) asks. */
    public static void redirectToLogin(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that isn't an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** True when the text holds a character outside the Basic Multilingual Plane or a symbol emoji. */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Each UTF-16 char is checked on its own, so a character above the BMP shows up as a
            // SURROGATE char and its first half is enough. OTHER_SYMBOL also matches symbols that
            // aren't emoji, such as ©.
            int type = Character.getType(text.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }

    /** The colour with its alpha set to the given fraction (0 transparent, 1 opaque). */
    public static int withAlpha(int color, float alpha) {
        // Example: 0.5 gives round(127.5) = 128. Values outside 0..1 are clamped, so 1.2 gives
        // 306, which becomes 255.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255)));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // This is the drawable's own bitmap, so drawing on the result changes the drawable
            // too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1 (a ColorDrawable, for one), and that case
        // becomes a 1×1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This permanently changes the drawable's bounds, which matters if the drawable is also
        // shown elsewhere.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
