/*
 * Shrinks a picture file to a JPEG under a byte limit. Callers build it with with(), tune the
 * setters, then subscribe to asObservable. Only then is the file decoded and re-encoded in memory
 * at falling qualities. The last encoding is written to a new file in the cache's "compress"
 * folder.
 */
package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.Observable;

/**
 * 图片压缩：按质量逐级压成 JPEG，直到不超过上限或质量降到最低一级
 */
public class ImageCompressor {
    private final Context context;
    private final File source;
    private int quality = 100;
    private int qualityStep = 10;
    /**
     * With the default of Long.MAX_VALUE the first encoding is always kept, so only the starting
     * quality matters.
     */
    private long maxSize = Long.MAX_VALUE;

    private ImageCompressor(Context context, File source) {
        this.context = context;
        this.source = source;
    }

    public static ImageCompressor with(Context context, File source) {
        return new ImageCompressor(context, source);
    }

    /** The first quality tried. */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    /** How much the quality drops on each further try. */
    public void setQualityStep(int qualityStep) {
        this.qualityStep = qualityStep;
    }

    /** The size in bytes the result should not exceed. */
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    /** The compressed file, written when subscribed. */
    public Observable<File> asObservable() {
        return Observable.fromCallable(this::compress);
    }

    private File compress() throws IOException {
        // decodeFile yields null rather than throwing for a file that is missing or not an image,
        // hence the explicit check.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            throw new IOException("Not a picture: " + source);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int q = quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, bytes);
        // The loop stops before quality would reach zero or below. From 100 with step 10 the tries
        // are 100, 90 … 10, and if 10 is still too large that encoding is written anyway.
        while (bytes.size() > maxSize && q - qualityStep > 0) {
            q -= qualityStep;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, bytes);
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        }
        return target;
    }
}
