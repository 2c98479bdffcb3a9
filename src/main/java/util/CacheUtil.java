package util;

import com.pelnemex.reader.App;

import java.io.File;

/**
 * 缓存目录：查找与清空
 */
public class CacheUtil {

    /** The app's cache folder. */
    public static String getCacheDir() {
        return App.getContext().getCacheDir().getAbsolutePath();
    }

    /** Deletes everything inside the folder; the folder itself stays. */
    public static void clearDirectory(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDirectory(child.getPath());
            }
            child.delete();
        }
    }
}
