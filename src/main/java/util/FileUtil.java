/*
 * Maps a book id and a chapter name to a .nb file in that book's folder under
 * AppPaths.bookCacheDir, and totals the bytes in the cache folder. getFile and hasChapter build
 * the path the same way, so a chapter written through getFile is the one hasChapter finds.
 */
package util;

import java.io.File;

import resources.AppPaths;

/**
 * 章节缓存文件
 */
public class FileUtil {
    /** The cached chapter file of a book, its folder created when missing. */
    public static File getFile(String bookId, String name) {
        File dir = new File(AppPaths.bookCacheDir + bookId);
        if (!dir.exists()) {
            // The result of mkdirs isn't checked; if it fails, writing to the returned file fails
            // later.
            dir.mkdirs();
        }
        return new File(dir, name + ".nb");
    }

    /**
     * Unlike getFile, this never creates the book folder.
     */
    public static boolean hasChapter(String bookId, String name) {
        return new File(AppPaths.bookCacheDir + bookId + File.separator + name + ".nb").exists();
    }

    /** The bytes all cached chapters take. */
    public static long getFolderSize() {
        return sizeOf(new File(AppPaths.bookCacheDir));
    }

    private static long sizeOf(File file) {
        // listFiles returns null for a plain file and for a missing or unreadable folder. Such an
        // entry counts its own length if it is a file and 0 otherwise, so a missing cache folder
        // totals 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
