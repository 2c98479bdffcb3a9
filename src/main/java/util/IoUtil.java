/*
 * Closes a stream while tolerating null and swallowing the IOException that close may throw, for
 * use in finally blocks such as DeviceUtil's.
 */
package util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流工具
 */
public class IoUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do with a stream that fails to close
            }
        }
    }
}
