package resources;

import com.pelnemex.reader.App;

import java.io.File;

/**
 * 应用文件路径
 */
public class AppPaths {
    /** Downloaded chapters: bookCacheDir + bookId + "/" + chapter + ".nb". */
    public static final String bookCacheDir = App.getContext().getCacheDir().getAbsolutePath()
            + File.separator + "book_cache" + File.separator;
}
