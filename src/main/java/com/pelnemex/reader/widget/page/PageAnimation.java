/*
 * Base for page-turn animations: it holds the host view, a linear Scroller, the listener asked
 * about neighbouring pages, and the touch geometry. setStartPoint records where a gesture began,
 * and setTouchPoint moves the current point into last before storing the new one, so subclasses
 * can read both. The host view drives everything: it forwards touches, calls draw from onDraw and
 * scrollAnim from computeScroll, and asks for the bitmaps the loader paints into.
 */
package com.pelnemex.reader.widget.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 翻页动画
 */
public abstract class PageAnimation {
    public View view;
    public Scroller scroller;
    public OnPageChangeListener listener;
    public Direction direction = Direction.NONE;
    /**
     * True while a drag or a settle is drawn frame by frame.
     */
    public boolean isRunning = false;

    // 屏幕尺寸与内容区的边距
    public int screenWidth;
    public int screenHeight;
    public int marginWidth;
    public int marginHeight;
    // 内容区尺寸
    public int viewWidth;
    public int viewHeight;

    // 起始点、当前触摸点与上一个触摸点
    public float startX;
    public float startY;
    public float touchX;
    public float touchY;
    public float lastX;
    public float lastY;

    public PageAnimation(int w, int h, View view, OnPageChangeListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public PageAnimation(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        screenWidth = w;
        screenHeight = h;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        // Margins apply on both sides: 1080 wide with marginWidth 20 gives 1040.
        viewWidth = screenWidth - marginWidth * 2;
        viewHeight = screenHeight - marginHeight * 2;
        this.view = view;
        this.listener = listener;
        // Linear interpolation keeps the speed constant, so a duration proportional to distance
        // gives an even pace.
        scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
        lastX = x;
        lastY = y;
    }

    public void setTouchPoint(float x, float y) {
        lastX = touchX;
        lastY = touchY;
        touchX = x;
        touchY = y;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 开启翻页动画
     */
    public void startAnim() {
        // Only marks the run as started; CoverPageAnim calls this first and then sets up the
        // scroller.
        if (isRunning) {
            return;
        }
        isRunning = true;
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void draw(Canvas canvas);

    /**
     * 由 View 的 computeScroll 驱动
     */
    public abstract void scrollAnim();

    public abstract void abortAnim();

    /**
     * PageLoader 绘制背景（页眉、页脚、电量）的位图
     */
    public abstract Bitmap getBgBitmap();

    /**
     * PageLoader 绘制内容的位图
     */
    public abstract Bitmap getNextBitmap();

    public enum Direction {
        /**
         * NONE, NEXT and PRE count as horizontal; UP and DOWN do not.
         */
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false);

        public final boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }

    /**
     * 翻页时向页面加载器询问上一页、下一页，或通知取消翻页
     */
    public interface OnPageChangeListener {
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }
}
