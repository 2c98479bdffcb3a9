/*
 * Status-bar helpers for activities: laying content under the bar, tinting the bar, and measuring
 * its height so a view can be pushed below it. setImmersiveStatusBar goes through setTranslucent,
 * which sets the decor flags, then the colour, then the optional padding.
 */
package screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class ScreenUtils {
    /** Content drawn under a transparent status bar. */
    public static void setImmersiveStatusBar(Activity activity) {
        setTranslucent(activity, 0, null);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the height then falls
        // back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The colour set on the next line only takes effect while the window draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The content laid out under the status bar, which is tinted black at the given alpha (0 leaves it
     * transparent); offsetView, when given, is moved down by the bar's height.
     */
    public static void setTranslucent(Activity activity, int alpha, View offsetView) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Black at the given alpha: 0 gives a fully transparent bar, 255 an opaque black one.
        setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0));
        if (offsetView != null) {
            // The height is added to the view's current top padding, so calling this twice on the
            // same view adds it twice.
            offsetView.setPadding(offsetView.getPaddingLeft(), offsetView.getPaddingTop() + getStatusBarHeight(activity),
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }
}
