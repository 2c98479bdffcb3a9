/*
 * Each call builds a new Handler bound to the main looper; nothing is cached.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerProvider {
    /**
     * A handler on the main looper, where executeAsync delivers its results.
     */
    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
