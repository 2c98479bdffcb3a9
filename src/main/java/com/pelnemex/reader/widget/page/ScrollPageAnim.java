/*
 * Scrolls the text vertically, following the finger and then a fling, and shows at most two page
 * bitmaps drawn from a fixed pool of two. Each touch or fling step sets touchY. onLayout turns the
 * change since layoutY into an offset. fillDown or fillUp then moves the active pages, returns
 * pages that leave the content area to scrapViews, and places a scrap page wherever a gap opens.
 * Before a page is placed, its bitmap becomes nextBitmap and the listener is asked whether a next
 * or previous page exists. If not, the pages are pinned to the edge and the fling stops. draw
 * paints bgBitmap over the full screen, then the pages, clipped to the content area.
 */
package com.pelnemex.reader.widget.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 上下滚动：页眉页脚画在 bgBitmap，正文是一页页内容区高的位图，最多同时显示两页
 */
public class ScrollPageAnim extends PageAnimation {
    /**
     * Units handed to computeCurrentVelocity; 1000 gives the Y velocity in pixels per second,
     * which startAnim passes to the fling.
     */
    public static final int VELOCITY_DURATION = 1000;

    /**
     * Obtained lazily on the first event of a gesture, and recycled and nulled on ACTION_UP or
     * ACTION_CANCEL.
     */
    public VelocityTracker velocity;
    public final Bitmap bgBitmap;
    /**
     * Bitmap of the scrap page last offered to the listener; when the listener has no page, it is
     * put back to its previous value.
     */
    public Bitmap nextBitmap;
    // 正在显示的页（自上而下）与空闲的页
    public final List<PageBitmap> activeViews = new ArrayList<>(2);
    /**
     * Between them, activeViews and scrapViews always hold exactly the two PageBitmaps made in the
     * constructor; pages only move from one list to the other.
     */
    public final ArrayDeque<PageBitmap> scrapViews = new ArrayDeque<>(2);
    // 重画当前页时不向加载器要新页
    public boolean isRefresh = true;
    // 上次排版时的触摸位置
    public float layoutY;

    /**
     * Page bitmaps are the size of the content area, while bgBitmap covers the whole screen.
     * isRefresh is still true from its initializer during the first onLayout, so the first page is
     * placed without asking the listener.
     */
    public ScrollPageAnim(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        bgBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        for (int i = 0; i < 2; i++) {
            PageBitmap page = new PageBitmap();
            page.bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
            page.srcRect = new Rect(0, 0, viewWidth, viewHeight);
            page.destRect = new Rect(0, 0, viewWidth, viewHeight);
            page.top = 0;
            page.bottom = viewHeight;
            scrapViews.push(page);
        }
        // activeViews is empty here, so fillDown(0, 0) places one page at top 0; its height equals
        // viewHeight, so the fill loop stops after that page.
        onLayout();
        isRefresh = false;
    }

    /**
     * 当前页重新绘制：只保留一页，从顶端开始
     */
    public void resetBitmap() {
        isRefresh = true;
        // All shown pages go back to the pool, so the layout below starts from an empty list and
        // places a single page at the top.
        scrapViews.addAll(activeViews);
        activeViews.clear();
        onLayout();
        isRefresh = false;
    }

    public final void onLayout() {
        if (activeViews.isEmpty()) {
            fillDown(0, 0);
            direction = Direction.NONE;
        } else {
            // Example: layoutY 500 and touchY 420 give offset -80, so fillDown runs from the last
            // page's bottom edge and every page moves up 80.
            int offset = (int) (touchY - layoutY);
            // 一次最多移动不到一页，不跳过页
            offset = Math.max(-viewHeight + 1, Math.min(viewHeight - 1, offset));
            layoutY += offset;
            if (offset > 0) {
                fillUp(activeViews.get(0).top, offset);
            } else {
                fillDown(activeViews.get(activeViews.size() - 1).bottom, offset);
            }
        }
    }

    /**
     * 向上滑动：移出顶部的页回收，底部不足时加载下一页
     */
    public final void fillDown(int bottomEdge, int offset) {
        Iterator<PageBitmap> it = activeViews.iterator();
        while (it.hasNext()) {
            PageBitmap page = it.next();
            page.move(offset);
            // A bottom at or above 0 means the page has left the content area completely.
            if (page.bottom <= 0) {
                scrapViews.add(page);
                it.remove();
                // 原先在向前加载，现在反向，取消那一页
                if (direction == Direction.UP) {
                    listener.pageCancel();
                    direction = Direction.NONE;
                }
            }
        }
        // realEdge is the lowest page's bottom after the move. Example: bottom 1000 and offset -80
        // give 920, so a page is placed from 920 to 1920.
        int realEdge = bottomEdge + offset;
        while (realEdge < viewHeight && activeViews.size() < 2) {
            // peek rather than poll, so a page the listener refuses stays in the pool.
            PageBitmap page = scrapViews.peekFirst();
            if (page == null) {
                return;
            }
            Bitmap cancelBitmap = nextBitmap;
            nextBitmap = page.bitmap;
            if (!isRefresh) {
                if (!listener.hasNext()) {
                    // 没有下一页，停在最后一页的底部
                    nextBitmap = cancelBitmap;
                    // Shifts the pages back so the last bottom sits at viewHeight (a bottom at 920
                    // is moved by +80); with no page shown the shift is 0. abortAnim then ends any
                    // fling at the last page.
                    pinTo(viewHeight - (activeViews.isEmpty() ? viewHeight : activeViews.get(activeViews.size() - 1).bottom));
                    abortAnim();
                    return;
                }
            }
            scrapViews.removeFirst();
            activeViews.add(page);
            direction = Direction.DOWN;
            page.top = realEdge;
            page.bottom = realEdge + page.bitmap.getHeight();
            // move(0) copies the new top and bottom into destRect without shifting the page.
            page.move(0);
            realEdge += page.bitmap.getHeight();
        }
    }

    /**
     * 向下滑动：移出底部的页回收，顶部露出空白时加载上一页
     */
    public final void fillUp(int topEdge, int offset) {
        Iterator<PageBitmap> it = activeViews.iterator();
        while (it.hasNext()) {
            PageBitmap page = it.next();
            page.move(offset);
            // A top at or below viewHeight means the page has dropped fully below the content
            // area.
            if (page.top >= viewHeight) {
                scrapViews.add(page);
                it.remove();
                if (direction == Direction.DOWN) {
                    listener.pageCancel();
                    direction = Direction.NONE;
                }
            }
        }
        // realEdge is the first page's top after the move. Example: top 0 and offset 80 give 80,
        // so a page is placed from -920 to 80.
        int realEdge = topEdge + offset;
        while (realEdge > 0 && activeViews.size() < 2) {
            PageBitmap page = scrapViews.peekFirst();
            if (page == null) {
                return;
            }
            Bitmap cancelBitmap = nextBitmap;
            nextBitmap = page.bitmap;
            if (!isRefresh) {
                if (!listener.hasPrev()) {
                    // 没有上一页，停在第一页的顶部
                    nextBitmap = cancelBitmap;
                    // Moves the first page's top back to 0; a top at 80 gets a shift of -80.
                    pinTo(-activeViews.get(0).top);
                    abortAnim();
                    return;
                }
            }
            scrapViews.removeFirst();
            // Inserting at index 0 keeps activeViews ordered from top to bottom, which onLayout
            // relies on.
            activeViews.add(0, page);
            direction = Direction.UP;
            page.top = realEdge - page.bitmap.getHeight();
            page.bottom = realEdge;
            page.move(0);
            realEdge -= page.bitmap.getHeight();
        }
    }

    /**
     * 所有显示的页一起移动 dy
     */
    public final void pinTo(int dy) {
        for (PageBitmap page : activeViews) {
            page.move(dy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRunning = false;
                setStartPoint(x, y);
                abortAnim();
                layoutY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                velocity.computeCurrentVelocity(VELOCITY_DURATION);
                isRunning = true;
                // 随手指移动排版，向加载器要上一页或下一页
                onLayout();
                view.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                isRunning = false;
                // Velocity must be computed before startAnim reads it and before the tracker is
                // recycled below.
                velocity.computeCurrentVelocity(VELOCITY_DURATION);
                startAnim();
                velocity.recycle();
                velocity = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                velocity.recycle();
                velocity = null;
                break;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        // 正文只画在上下边距之间
        canvas.save();
        // Translating by marginHeight and clipping to the content area keeps page parts above 0 or
        // below viewHeight off the header and footer.
        canvas.translate(0, marginHeight);
        canvas.clipRect(0, 0, viewWidth, viewHeight);
        for (PageBitmap page : activeViews) {
            canvas.drawBitmap(page.bitmap, page.srcRect, page.destRect, null);
        }
        canvas.restore();
    }

    @Override
    public void startAnim() {
        super.startAnim();
        // 抬手后按速度惯性滚动
        layoutY = (int) touchY;
        scroller.fling(0, (int) touchY, 0, (int) velocity.getYVelocity(), 0, 0,
                -Integer.MAX_VALUE, Integer.MAX_VALUE);
        view.postInvalidate();
    }

    @Override
    public void scrollAnim() {
        // Each fling position is treated as a touch point and laid out exactly like a drag.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            setTouchPoint(x, y);
            onLayout();
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                isRunning = false;
            }
            view.postInvalidate();
        }
    }

    @Override
    public void abortAnim() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            isRunning = false;
        }
    }

    @Override
    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    /**
     * 一页正文位图及其在内容区中的位置
     */
    public static class PageBitmap {
        public Bitmap bitmap;
        public Rect srcRect;
        public Rect destRect;
        public int top;
        public int bottom;

        /**
         * Keeps destRect's vertical edges in step with top and bottom. srcRect stays the whole
         * bitmap, so the page is drawn at full size at its offset.
         */
        public void move(int dy) {
            top += dy;
            bottom += dy;
            destRect.top = top;
            destRect.bottom = bottom;
        }
    }
}
