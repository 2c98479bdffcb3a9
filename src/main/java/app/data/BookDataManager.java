/*
 * Holds local data for the reader page. Activity info is passed through to ActivityInfoManager,
 * and cover images of end-of-chapter recommended books are downloaded into a cover folder in the
 * cache dir. addBooks gathers the cover URLs and runs downloadCovers on an io thread. Each URL
 * maps to a file named from its hash, covers already on disk are skipped, and the rest are fetched
 * by download into a temp file that is then renamed. The listener hears, on the main thread, only
 * when every missing cover was saved; one lazily made OkHttpClient serves all downloads.
 */
package app.data;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.ActivityInfo;
import com.pelnemex.reader.bean.ChapterEndBookBean.EndRecoBookBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import manager.ActivityInfoManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.IoUtil;
import util.Logger;

/**
 * 阅读页用到的本地数据：活动信息与章末推荐书的封面文件
 */
public class BookDataManager {
    public static final String TAG = "BookDataManager";
    /**
     * Created eagerly when the class loads, so every caller shares the same client and cover
     * folder.
     */
    private static final BookDataManager instance = new BookDataManager();

    public OkHttpClient client;

    public static BookDataManager getInstance() {
        return instance;
    }

    public ActivityInfo getActivityInfo(int type) {
        return ActivityInfoManager.getInstance().getActivityInfo(type);
    }

    /**
     * 封面下载后保存的文件路径
     */
    public String getCoverPath(String url) {
        File dir = new File(App.getContext().getCacheDir(), "cover");
        // String.valueOf turns a null URL into the text null, so it still gets a path; the file
        // name is the unsigned hex of hashCode, e.g. a hash of -1 gives ffffffff.img.
        return new File(dir, Integer.toHexString(String.valueOf(url).hashCode()) + ".img").getAbsolutePath();
    }

    /**
     * 在后台下载尚未保存的封面，全部完成后在主线程通知
     */
    public void addBooks(BookDataListener listener, List<EndRecoBookBean> books) {
        if (books == null || books.isEmpty()) {
            // A null or empty list starts no work and never calls the listener.
            return;
        }
        final List<String> urls = new ArrayList<>();
        for (EndRecoBookBean book : books) {
            urls.add(book.bookCoverimg);
        }
        Single.fromCallable(() -> downloadCovers(urls))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    // done is false if any cover failed; then the listener is not called, though
                    // the covers that did download stay on disk for the next attempt.
                    if (done && listener != null) {
                        listener.onCoverDownloadFinish();
                    }
                }, throwable -> Logger.log(TAG, "cover download failed: " + throwable));
    }

    public final boolean downloadCovers(List<String> urls) {
        boolean done = true;
        for (String url : urls) {
            File file = new File(getCoverPath(url));
            if (file.exists()) {
                continue;
            }
            // &= does not short-circuit, so every missing cover is still tried after a failure,
            // and done ends false if any of them failed.
            done &= download(url, file);
        }
        return done;
    }

    public final boolean download(String url, File file) {
        if (url == null || url.isEmpty()) {
            // A missing or empty URL counts as a failed download.
            return false;
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        InputStream in = null;
        OutputStream out = null;
        // Bytes go to a .tmp file first, so a broken transfer never leaves a partial file at the
        // path that downloadCovers checks with exists().
        File temp = new File(file.getPath() + ".tmp");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            // Creates the cover folder the first time a download succeeds.
            file.getParentFile().mkdirs();
            in = response.body().byteStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            // Closing before the rename makes sure all bytes are written; nulling out stops
            // finally from closing it a second time.
            out = null;
            // The rename's result is the result of the download: the cover counts as saved only
            // once it sits at its final path.
            return temp.renameTo(file);
        } catch (Exception e) {
            Logger.log(TAG, "cover " + url + ": " + e);
            return false;
        } finally {
            // Closes whichever stream an exception left open; the Response itself is closed by
            // try-with-resources.
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(out);
        }
    }

    /**
     * 封面下载完成的回调
     */
    public interface BookDataListener {
        void onCoverDownloadFinish();
    }
}
