/*
 * Slides pages horizontally: the current page and the new one move side by side, with dis as the
 * width of the current page still shown.
 */
package com.pelnemex.reader.widget.page;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * 平移翻页：当前页与新页并排一起移动
 */
public class SlidePageAnim extends HorizonPageAnim {
    public final Rect srcRect;
    public final Rect destRect;
    public final Rect nextSrcRect;
    public final Rect nextDestRect;

    public SlidePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        srcRect = new Rect(0, 0, viewWidth, viewHeight);
        destRect = new Rect(0, 0, viewWidth, viewHeight);
        nextSrcRect = new Rect(0, 0, viewWidth, viewHeight);
        nextDestRect = new Rect(0, 0, viewWidth, viewHeight);
    }

    @Override
    public void drawMove(Canvas canvas) {
        int dis;
        if (direction == Direction.NEXT) {
            // Example: width 1080, startX 900, touchX 600 give dis 780, so the current page's
            // columns 300–1080 appear at 0–780 and the next page's columns 0–300 at 780–1080.
            dis = (int) (screenWidth - startX + touchX);
            if (dis > screenWidth) {
                dis = screenWidth;
            }
            // 当前页的右段移到左边，新页的左段从右边进来
            srcRect.left = screenWidth - dis;
            destRect.right = dis;
            nextSrcRect.right = screenWidth - dis;
            nextDestRect.left = dis;
            canvas.drawBitmap(nextBitmap, nextSrcRect, nextDestRect, null);
            canvas.drawBitmap(curBitmap, srcRect, destRect, null);
        } else {
            dis = (int) (touchX - startX);
            // A drag back past the start is held at 0, and startX follows the finger so the next
            // move measures from there.
            if (dis < 0) {
                dis = 0;
                startX = touchX;
            }
            srcRect.left = screenWidth - dis;
            destRect.right = dis;
            nextSrcRect.right = screenWidth - dis;
            nextDestRect.left = dis;
            canvas.drawBitmap(curBitmap, nextSrcRect, nextDestRect, null);
            canvas.drawBitmap(nextBitmap, srcRect, destRect, null);
        }
    }

    @Override
    public void startAnim() {
        super.startAnim();
        int dx;
        if (direction == Direction.NEXT) {
            if (isCancel) {
                int dis = (int) ((screenWidth - startX) + touchX);
                if (dis > screenWidth) {
                    dis = screenWidth;
                }
                dx = screenWidth - dis;
            } else {
                dx = (int) -(touchX + (screenWidth - startX));
            }
        } else {
            dx = isCancel ? (int) -Math.abs(touchX - startX) : (int) (screenWidth - (touchX - startX));
        }
        // Duration is proportional to the distance, 400 ms for a full width; dx -540 on a width of
        // 1080 gives 200 ms.
        int duration = (400 * Math.abs(dx)) / screenWidth;
        scroller.startScroll((int) touchX, 0, dx, 0, duration);
    }
}
