/*
 * Sets system-UI flags on an activity's decor view, always combined with the current flags so
 * unrelated bits survive. LAYOUT_FLAGS stay on in all three calls, so the content doesn't jump
 * when the bars appear or disappear; hide adds HIDE_FLAGS and show clears only those.
 */
package util;

import android.app.Activity;
import android.view.View;

/**
 * 阅读页全屏：内容铺到状态栏与导航栏下，菜单打开时才显示系统栏
 */
public class SystemUiUtil {
    public static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    /**
     * With IMMERSIVE_STICKY, a swipe shows the bars only for a moment without clearing these
     * flags, so the page stays full screen.
     */
    public static final int HIDE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void setupFullScreen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | LAYOUT_FLAGS);
    }

    public static void hide(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | LAYOUT_FLAGS | HIDE_FLAGS);
    }

    public static void show(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() | LAYOUT_FLAGS) & ~HIDE_FLAGS);
    }
}
