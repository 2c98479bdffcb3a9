/*
 * Answers whether the system lets this app post notifications, through a lazily created singleton
 * that keeps an application context.
 */
package push;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 推送状态：系统是否允许本应用发通知
 */
public class AccountManager {
    public static AccountManager instance;
    public final Context context;

    public AccountManager(Context context) {
        // The application context outlives any activity passed in; the given context is kept only
        // when no application context is available.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AccountManager getInstance(Context context) {
        // Only the first caller's context is used; contexts passed in later calls are ignored.
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    public boolean isPushEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
