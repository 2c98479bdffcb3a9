/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null".
 */
package util;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
