/*
 * Keeps a device id as UTF-8 text in a file named device_id in the app's private files folder.
 * generateDeviceId makes a random id and writes it through saveDeviceId, and getDeviceId reads it
 * back, giving "" when the file is missing or the read fails. allowFileUriExposure has nothing to
 * do with the id: it replaces the StrictMode VM policy with an empty one.
 */
package util;

import android.content.Context;
import android.os.StrictMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备标识：保存在设备上的文件里
 */
public class DeviceUtil {
    private static File idFile(Context context) {
        return new File(context.getFilesDir(), "device_id");
    }

    /** The id stored on the device, or "" when there is none. */
    public static String getDeviceId(Context context) {
        File file = idFile(context);
        if (!file.exists()) {
            return "";
        }
        // An empty file makes a zero-length buffer, so read returns 0 and the method gives "".
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = in.read(bytes);
            // trim drops any whitespace or line break around the stored text.
            return read <= 0 ? "" : new String(bytes, 0, read, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    public static void saveDeviceId(String deviceId, Context context) {
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates the file, so a new id replaces the old one entirely; a
            // failure is only logged, and the caller can't tell that the save failed.
            out = new FileOutputStream(idFile(context));
            out.write(deviceId.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.log("DeviceUtil", "save device id: " + e);
        } finally {
            IoUtil.closeQuietly(out);
        }
    }

    /** A new random id, stored on the device. */
    public static String generateDeviceId(Context context) {
        // A random UUID's 36-character text loses its four hyphens, leaving 32 hex digits.
        String deviceId = UUID.randomUUID().toString().replace("-", "");
        saveDeviceId(deviceId, context);
        return deviceId;
    }

    /** Lets a file:// Uri be handed to another app (the camera) on Android 7 and later. */
    public static void allowFileUriExposure() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
