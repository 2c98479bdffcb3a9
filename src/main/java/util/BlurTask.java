/*
 * Blurs a cover off the main thread. doInBackground shrinks the bitmap and runs two rounds of
 * horizontal and vertical box passes on its pixel array. onPostExecute then hands the new bitmap,
 * with the same id, to the callback on the main thread. Only the first item passed to execute is
 * used.
 */
package util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * 在后台把封面缩小并模糊，完成后交给回调做背景
 */
public class BlurTask extends AsyncTask<BlurData.BlurItem, Void, BlurData.BlurItem> {
    /** the bitmap is shrunk by this factor before blurring */
    public static final int SCALE = 8;
    /** box blur radius in pixels of the shrunk bitmap */
    public static final int RADIUS = 4;

    public final Callback callback;

    public BlurTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected BlurData.BlurItem doInBackground(BlurData.BlurItem... items) {
        BlurData.BlurItem item = items[0];
        Bitmap source = item.bitmap;
        // Shrinking cuts the work by SCALE squared: a 1000 × 600 cover becomes 125 × 75. Each side
        // is at least 1, so tiny images still produce a bitmap.
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        // The mutable copy gives a bitmap that setPixels may write to, in ARGB_8888 whatever the
        // source config.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // A horizontal then a vertical box pass, twice, is close to a gaussian blur.
        for (int pass = 0; pass < 2 && !isCancelled(); pass++) {
            boxBlur(pixels, w, h, true);
            boxBlur(pixels, w, h, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return new BlurData.BlurItem(item.id, small);
    }

    @Override
    protected void onPostExecute(BlurData.BlurItem result) {
        callback.applyBlurBackground(result);
    }

    /**
     * Averages each pixel with RADIUS neighbours on each side along one direction, per channel.
     */
    public static void boxBlur(int[] pixels, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                // The line is copied first so the averages read original values, since results are
                // written back into pixels in place.
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, and n counts the pixels actually summed. With
                // RADIUS 4, pixel 0 averages 5 pixels and an inner pixel averages 9.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    public interface Callback {
        void applyBlurBackground(BlurData.BlurItem blurItem);
    }
}
