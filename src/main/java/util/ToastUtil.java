/*
 * Shows short toasts through the application context, so no Activity is needed; null or empty text
 * shows nothing.
 */
package util;

import android.widget.Toast;

import com.pelnemex.reader.App;

/**
 * 提示
 */
public class ToastUtil {
    public static void show(int resId) {
        show(App.getContext().getString(resId));
    }

    public static void show(String text) {
        if (text != null && !text.isEmpty()) {
            Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
