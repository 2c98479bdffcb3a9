/*
 * Cover-style page turn: the page being turned slides sideways as a whole over the page beneath,
 * with a shadow strip on its moving edge. drawMove derives how much of the moving page is on
 * screen from the start and current touch x, and startAnim aims the scroller at fully off or fully
 * back; scrollAnim then feeds the scroller's x into touchX, so the settle uses the drag's formula.
 */
package com.pelnemex.reader.widget.page;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 覆盖翻页：当前页整页滑出，露出下面的新页
 */
public class CoverPageAnim extends HorizonPageAnim {
    public final Rect srcRect;
    public final Rect destRect;
    public final GradientDrawable shadow;

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        srcRect = new Rect(0, 0, viewWidth, viewHeight);
        destRect = new Rect(0, 0, viewWidth, viewHeight);
        shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, 0x00000000});
        shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void drawMove(Canvas canvas) {
        if (direction == Direction.NEXT) {
            // 当前页向左移出，新页在下
            int dis = (int) (viewWidth - startX + touchX);
            if (dis > viewWidth) {
                dis = viewWidth;
            }
            srcRect.left = viewWidth - dis;
            destRect.right = dis;
            canvas.drawBitmap(nextBitmap, 0, 0, null);
            canvas.drawBitmap(curBitmap, srcRect, destRect, null);
            drawShadow(dis, canvas);
        } else {
            // 上一页从左侧盖回来
            srcRect.left = (int) (viewWidth - touchX);
            destRect.right = (int) touchX;
            canvas.drawBitmap(curBitmap, 0, 0, null);
            canvas.drawBitmap(nextBitmap, srcRect, destRect, null);
            drawShadow((int) touchX, canvas);
        }
    }

    public void drawShadow(int left, Canvas canvas) {
        shadow.setBounds(left, 0, left + 30, screenHeight);
        shadow.draw(canvas);
    }

    @Override
    public void startAnim() {
        super.startAnim();
        int dx;
        if (direction == Direction.NEXT) {
            if (isCancel) {
                int dis = (int) ((viewWidth - startX) + touchX);
                if (dis > viewWidth) {
                    dis = viewWidth;
                }
                // Moves touchX forward until dis is back at viewWidth, the page fully restored.
                dx = viewWidth - dis;
            } else {
                // Moves touchX by -dis, which brings dis to 0 and the page fully off.
                dx = (int) -(touchX + (viewWidth - startX));
            }
        } else {
            dx = isCancel ? (int) -touchX : (int) (viewWidth - touchX);
        }
        // A full width takes 400ms; example: dx 300 of 1000 gives 120ms.
        int duration = (400 * Math.abs(dx)) / viewWidth;
        scroller.startScroll((int) touchX, 0, dx, 0, duration);
    }
}
