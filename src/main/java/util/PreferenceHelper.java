/*
 * A lazily built singleton over the reader_prefs SharedPreferences file, opened through
 * App.getContext. Writes use apply, so they reach memory at once and disk in the background; a
 * read in the same process sees them straight away.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.reader.App;

/**
 * 应用偏好设置
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("reader_prefs", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads can't build two instances. App.getContext must already return a
     * context on the first call.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper(App.getContext());
        }
        return instance;
    }

    /** An absent key reads as "", so callers can compare it directly. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
