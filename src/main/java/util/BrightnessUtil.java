/*
 * Reads the system brightness mode and level, and sets or releases a per-window brightness
 * override.
 */
package util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 阅读页亮度：只改本窗口的亮度（0 到 255），不改系统设置
 */
public class BrightnessUtil {

    /**
     * 系统是否为自动亮度
     */
    public static boolean isAutoBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            // A missing mode setting is taken as manual brightness.
            return false;
        }
    }

    /**
     * 系统亮度，0 到 255
     */
    public static int getBrightness(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Falls back to 255, full brightness, when the setting is missing.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * 设置本窗口的亮度
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped to 0..255 and scaled to the window's 0..1 range: 128 becomes about 0.502 and 300
        // becomes 1.0.
        lp.screenBrightness = Math.max(0, Math.min(brightness, 255)) / 255f;
        // The attributes must be set back for the window to apply the change.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 本窗口跟随系统亮度
     */
    public static void setAutoBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE drops the window's override, so the system level applies again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
