/*
 * Scans the running processes for the one named after the package and reports whether its
 * importance is foreground.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用是否在前台
 */
public class AppForeground {
    public static boolean isInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // getRunningAppProcesses may return null. The app is then treated as not in the
        // foreground, as it also is when its process is not listed.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
