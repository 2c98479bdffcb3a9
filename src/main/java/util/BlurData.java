/*
 * Only a container for the BlurItem pair of tag and bitmap that BlurTask takes in and hands back.
 */
package util;

import android.graphics.Bitmap;

/**
 * 模糊背景的数据
 */
public class BlurData {

    /**
     * One bitmap to blur, or its blurred result; id is the caller's tag and comes back unchanged.
     */
    public static class BlurItem {
        public final int id;
        public final Bitmap bitmap;

        public BlurItem(int id, Bitmap bitmap) {
            this.id = id;
            this.bitmap = bitmap;
        }
    }
}
