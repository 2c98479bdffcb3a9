/*
 * Finds the app cache folder from the book cache path and empties folders recursively, depth
 * first.
 */
package util;

import resources.AppPaths;

import java.io.File;

/**
 * 缓存目录：查找与清空
 */
public class CacheUtil {

    /** The app's cache folder: the one that holds the downloaded books (AppPaths.bookCacheDir). */
    public static String getCacheDir() {
        // File drops the trailing separator, so the parent is the folder above book_cache.
        return new File(AppPaths.bookCacheDir).getParent();
    }

    /** Deletes everything inside the folder; the folder itself stays. */
    public static void clearDirectory(String path) {
        File[] children = new File(path).listFiles();
        // listFiles gives null when the path is not a folder or cannot be read, and there is then
        // nothing to clear.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDirectory(child.getPath());
            }
            // A subfolder is emptied by the recursive call first, since delete only removes empty
            // folders.
            child.delete();
        }
    }
}
