/*
 * Shared touch and settle logic for sideways page turns, using two screen-sized bitmaps: curBitmap
 * holds the page being turned away from and nextBitmap the most recently drawn page. A down resets
 * the gesture flags and stops any settle; the first move past touch slop fixes the direction and
 * asks the listener whether a page exists that way, and later moves back against it mark a cancel.
 * On release, a tap without movement picks the direction by screen half, startAnim in the subclass
 * aims the scroller, and scrollAnim feeds its position into touchX until it arrives. Subclasses
 * only draw the in-between frames in drawMove.
 */
package com.pelnemex.reader.widget.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 横向翻页动画：当前页画在 curBitmap，翻到的页画在 nextBitmap
 */
public abstract class HorizonPageAnim extends PageAnimation {
    public Bitmap curBitmap;
    public Bitmap nextBitmap;
    // 是否取消翻页
    public boolean isCancel = false;
    // 手指是否滑动过
    public boolean isMove = false;
    // 是否翻向下一页
    public boolean isNext = false;
    // 没有可翻的页
    public boolean noNext = false;
    public int moveX = 0;
    public int moveY = 0;

    public HorizonPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public HorizonPageAnim(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        // Both bitmaps are screen-sized RGB_565, two bytes per pixel and no alpha.
        curBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
    }

    /**
     * 翻页前交换位图：正在显示的页成为 curBitmap，新页画进 nextBitmap
     */
    public void changePage() {
        Bitmap bitmap = curBitmap;
        curBitmap = nextBitmap;
        nextBitmap = bitmap;
    }

    /**
     * 静止时显示最近画好的一页
     */
    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(nextBitmap, 0, 0, null);
    }

    public abstract void drawMove(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveX = 0;
                moveY = 0;
                isMove = false;
                noNext = false;
                isNext = false;
                // A new touch clears every gesture flag; abortAnim then ends a settle still
                // running and snaps to its end.
                isRunning = false;
                isCancel = false;
                setStartPoint(x, y);
                abortAnim();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!isMove) {
                    // Movement counts only once the finger passes touch slop on either axis; until
                    // then a release is treated as a tap.
                    isMove = Math.abs(startX - x) > slop || Math.abs(startY - y) > slop;
                }
                if (isMove) {
                    if (moveX == 0 && moveY == 0) {
                        // 第一次滑动决定翻页方向
                        if (x - startX > 0) {
                            isNext = false;
                            // The direction is set even when no page exists that way; noNext then
                            // keeps the release from animating.
                            boolean hasPrev = listener.hasPrev();
                            setDirection(Direction.PRE);
                            if (!hasPrev) {
                                noNext = true;
                                // Returns before moveX is stored, so each later move repeats this
                                // first-move check.
                                return true;
                            }
                        } else {
                            isNext = true;
                            boolean hasNext = listener.hasNext();
                            setDirection(Direction.NEXT);
                            if (!hasNext) {
                                noNext = true;
                                return true;
                            }
                        }
                    } else {
                        // 往回拖即取消翻页
                        isCancel = isNext ? x - moveX > 0 : x - moveX < 0;
                    }
                    moveX = x;
                    moveY = y;
                    // isRunning makes draw use the subclass's drawMove for every frame.
                    isRunning = true;
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    // 点击：右半边下一页，左半边上一页
                    isNext = x >= screenWidth / 2;
                    if (isNext) {
                        boolean hasNext = listener.hasNext();
                        setDirection(Direction.NEXT);
                        if (!hasNext) {
                            return true;
                        }
                    } else {
                        boolean hasPrev = listener.hasPrev();
                        setDirection(Direction.PRE);
                        if (!hasPrev) {
                            return true;
                        }
                    }
                }
                // The listener hears of a cancel before the settle back starts.
                if (isCancel) {
                    listener.pageCancel();
                }
                // After a drag that found no page, the release starts no animation.
                if (!noNext) {
                    startAnim();
                    view.invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            if (isCancel) {
                // 取消翻页后仍显示原来的页
                nextBitmap = curBitmap.copy(Bitmap.Config.RGB_565, true);
                // Cleared so the copy is made once per cancelled turn; afterwards both fields hold
                // the kept page as distinct bitmaps.
                isCancel = false;
            }
            drawStatic(canvas);
        }
    }

    @Override
    public void scrollAnim() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            setTouchPoint(x, y);
            // Reaching the final point ends the run, so the next frame is static; postInvalidate
            // keeps computeScroll calling in until then.
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                isRunning = false;
            }
            view.postInvalidate();
        }
    }

    @Override
    public void abortAnim() {
        if (!scroller.isFinished()) {
            // Stopping early jumps the touch point to the scroller's end, so an interrupted turn
            // is drawn as completed or fully cancelled.
            scroller.abortAnimation();
            isRunning = false;
            setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
            view.postInvalidate();
        }
    }

    @Override
    public Bitmap getBgBitmap() {
        // Background and content share nextBitmap, the bitmap drawStatic shows.
        return nextBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return nextBitmap;
    }
}
