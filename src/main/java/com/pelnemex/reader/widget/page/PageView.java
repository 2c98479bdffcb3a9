/*
 * Reading surface that owns the page-turn animation and hands its bitmaps to a PageLoader to
 * paint. A size change goes to the loader's prepareDisplay, or, with no loader yet, rebuilds the
 * animation through setPageMode; onDraw and computeScroll simply delegate to the current
 * animation. Touches are filtered here first: a down asks the touch listener whether turning is
 * allowed, moves reach the animation only past touch slop, and a still release is offered to
 * onTap's regions before it becomes a page turn. The animation's page queries come back through
 * pageAnimListener to hasPrevPage, hasNextPage and pageCancel, which notify the touch listener and
 * then call the loader.
 */
package com.pelnemex.reader.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.reader.page.PageLoader;
import app.reader.page.PageMode;
import app.reader.page.TxtChapter;
import app.reader.page.TxtPageLoader;

/**
 * 阅读页：提供 PageLoader 绘制用的位图、各翻页模式的动画，以及点击区域（菜单、购买提示、章末推荐）
 */
public class PageView extends View {
    /**
     * Last size from onSizeChanged; 0 until the first layout, which setPageMode and getPageLoader
     * test.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;

    public int startX = 0;
    public int startY = 0;
    public boolean isMove = false;
    public int bgColor = 0xFFCEC29C;
    public PageMode pageMode = PageMode.SIMULATION;
    // 是否允许本次触摸翻页
    public boolean canTouch = true;
    // 点击唤出菜单的中间区域
    public RectF centerRect = null;
    /**
     * Set on the first size change; the draw methods do nothing before it.
     */
    public boolean isPrepared;
    // 订阅提示正在显示
    public boolean orderShowing;

    public PageAnimation pageAnim;
    public PageTouchListener touchListener;
    public PageLoader pageLoader;

    /**
     * Routes the animation's page queries back into this view.
     */
    public final PageAnimation.OnPageChangeListener pageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            return PageView.this.hasPrevPage();
        }

        @Override
        public boolean hasNext() {
            return PageView.this.hasNextPage();
        }

        @Override
        public void pageCancel() {
            PageView.this.pageCancel();
        }
    };

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Dropped so the menu region is rebuilt for the new size on the next tap.
        centerRect = null;
        isPrepared = true;
        // 加载器按新尺寸排版，并重建该尺寸的翻页动画
        if (pageLoader != null) {
            pageLoader.prepareDisplay(w, h);
        } else {
            setPageMode(pageMode);
        }
    }

    /**
     * 设置翻页模式，尺寸未知时只记下
     */
    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
        if (viewWidth == 0 || viewHeight == 0) {
            // Before the size is known only the mode is stored; onSizeChanged builds the animation
            // later.
            return;
        }
        switch (pageMode) {
            case COVER:
                pageAnim = new CoverPageAnim(viewWidth, viewHeight, this, pageAnimListener);
                break;
            case SLIDE:
                pageAnim = new SlidePageAnim(viewWidth, viewHeight, this, pageAnimListener);
                break;
            case UPDOWN:
                // The scroll mode takes the loader's vertical margin, or 0 if no loader exists
                // yet.
                int marginHeight = pageLoader != null ? pageLoader.marginHeight : 0;
                pageAnim = new ScrollPageAnim(viewWidth, viewHeight, 0, marginHeight, this, pageAnimListener);
                break;
            case SIMULATION:
            default:
                pageAnim = new SimulationPageAnim(viewWidth, viewHeight, this, pageAnimListener);
                break;
        }
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public Bitmap getNextBitmap() {
        // null until setPageMode has built an animation, which needs a known size.
        if (pageAnim == null) return null;
        return pageAnim.getNextBitmap();
    }

    public Bitmap getBgBitmap() {
        if (pageAnim == null) return null;
        return pageAnim.getBgBitmap();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The background colour is painted under every frame before the animation draws.
        canvas.drawColor(bgColor);
        if (pageAnim != null) {
            pageAnim.draw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        // computeScroll is where the animation advances its scroller each frame.
        if (pageAnim != null) {
            pageAnim.scrollAnim();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Touches are consumed but ignored until both an animation and a loader exist; this also
        // keeps pageLoader non-null in everything reached from here.
        if (pageAnim == null || pageLoader == null) return true;
        // A refused down blocks the rest of that gesture; the next down asks again.
        if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) return true;

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                isMove = false;
                // 关闭菜单或设置框的那一下不翻页
                canTouch = touchListener == null || touchListener.isPageTurnAllowed();
                // The down reaches the animation even when turning is refused, so it still resets
                // its flags and stops a running settle.
                pageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!isMove) {
                    isMove = Math.abs(startX - x) > slop || Math.abs(startY - y) > slop;
                }
                // Moves within touch slop are kept from the animation, so a small jitter still
                // counts as a tap.
                if (isMove) {
                    pageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap that hits a region ends here; otherwise the release goes to the animation.
                if (!isMove && onTap(event)) {
                    return true;
                }
                pageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                pageAnim.onTouchEvent(event);
                break;
        }
        return true;
    }

    /**
     * 点击：依次检查购买提示的按钮、章末推荐卡片与中间区域；都不是时交给翻页动画
     */
    public boolean onTap(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Which region is tested depends on the loader's page status; a miss, or any other status,
        // falls through to the centre check.
        switch (pageLoader.getPageStatus()) {
            case PageLoader.STATUS_ORDER:
                // The pay region is tested before the auto-order box, so it wins where they
                // overlap.
                if (pageLoader.payRegion.contains(x, y)) {
                    if (touchListener != null) touchListener.onPageNeedPay(pageLoader.currentChapter);
                    return true;
                }
                if (orderShowing && pageLoader.orderRegion.contains(x, y)) {
                    // 勾选或取消“自动订阅下一章”
                    pageLoader.orderSelected = !pageLoader.orderSelected;
                    if (touchListener != null) touchListener.onTouchingChanged(pageLoader.orderSelected);
                    // A full redraw so the box shows its new state.
                    drawCurPage(false);
                    return true;
                }
                break;
            case PageLoader.STATUS_RECHARGE:
                if (pageLoader.rechargeRegion.contains(x, y)) {
                    if (touchListener != null) touchListener.onRechargeClick();
                    return true;
                }
                break;
            case PageLoader.STATUS_NEED_LOGIN:
                if (pageLoader.loginRegion.contains(x, y)) {
                    if (touchListener != null) touchListener.onLoginClick();
                    return true;
                }
                break;
            case PageLoader.STATUS_LOADED:
                // 推荐卡片只画在本章最后一页
                if (pageLoader.currentPage != null && pageLoader.pages != null
                        && pageLoader.currentPage.index == pageLoader.pages.size() - 1
                        && pageLoader.isTouchInRecommend(event)) {
                    if (touchListener != null) touchListener.onBookClick(pageLoader.getRecommendBookId());
                    return true;
                }
                break;
        }
        if (centerRect == null) {
            // The middle three fifths across and middle third down. Example: 1080 by 1920 gives x
            // 216..864 and y 640..1280.
            centerRect = new RectF(viewWidth / 5f, viewHeight / 3f, viewWidth * 4 / 5f, viewHeight * 2 / 3f);
        }
        if (centerRect.contains(x, y)) {
            if (touchListener != null) touchListener.onCenterClick();
            return true;
        }
        // false hands the release to the animation as a page-turn tap.
        return false;
    }

    public boolean hasPrevPage() {
        // Reached through pageAnimListener when an animation looks for a previous page; the
        // listener hears before the loader is asked.
        if (touchListener != null) touchListener.onPageTouchUp();
        return pageLoader.flipToPrev();
    }

    public boolean hasNextPage() {
        if (touchListener != null) touchListener.onPageTouchDown();
        return pageLoader.flipToNext();
    }

    public void pageCancel() {
        if (touchListener != null) touchListener.cancel();
        pageLoader.restoreCurrentPage();
    }

    public boolean isRunning() {
        return pageAnim != null && pageAnim.isRunning();
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void setTouchListener(PageTouchListener listener) {
        touchListener = listener;
    }

    /**
     * 翻到同一章的另一页
     */
    public void drawNextPage() {
        if (!isPrepared || pageLoader == null) return;
        // Swap first: the page on screen becomes curBitmap and the loader paints the new page into
        // the other bitmap, which getNextBitmap now returns; painting before the swap would
        // overwrite the page being turned away from.
        if (pageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) pageAnim).changePage();
        }
        pageLoader.drawCurrentPage(getNextBitmap(), false);
    }

    /**
     * 翻到另一章的页
     */
    public void drawNextChapterPage(TxtChapter chapter) {
        if (!isPrepared || pageLoader == null) return;
        if (pageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) pageAnim).changePage();
        }
        pageLoader.drawPage(getNextBitmap(), false, chapter);
    }

    /**
     * 重画当前页；isUpdate 为 true 时只刷新时间与电量
     */
    public void drawCurPage(boolean isUpdate) {
        if (!isPrepared || pageLoader == null) return;
        // Only a full redraw resets the scroll mode's bitmaps; an update paints over the current
        // ones.
        if (!isUpdate && pageAnim instanceof ScrollPageAnim) {
            ((ScrollPageAnim) pageAnim).resetBitmap();
        }
        pageLoader.drawCurrentPage(getNextBitmap(), isUpdate);
    }

    /**
     * 按指定章节重画当前页（购买提示要用章节的名称与价格）
     */
    public void drawChapterPage(boolean isUpdate, TxtChapter chapter) {
        if (!isPrepared || pageLoader == null) return;
        if (!isUpdate && pageAnim instanceof ScrollPageAnim) {
            ((ScrollPageAnim) pageAnim).resetBitmap();
        }
        pageLoader.drawPage(getNextBitmap(), isUpdate, chapter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pageAnim != null) {
            // Ends a settle still running when the view leaves the window.
            pageAnim.abortAnim();
        }
    }

    /**
     * 取得页面加载器，第一次调用时创建
     */
    public PageLoader getPageLoader() {
        if (pageLoader != null) {
            return pageLoader;
        }
        // Created once and bound to this view; later calls return the same loader.
        pageLoader = new TxtPageLoader(this);
        // 已经测量过时，加载器不会再收到 onSizeChanged
        if (viewWidth != 0 || viewHeight != 0) {
            pageLoader.prepareDisplay(viewWidth, viewHeight);
        }
        return pageLoader;
    }

    /**
     * 阅读页的触摸回调
     */
    public interface PageTouchListener {
        /**
         * 按下时询问是否可以翻页
         */
        boolean isPageTurnAllowed();

        void onCenterClick();

        /**
         * 翻向上一页
         */
        void onPageTouchUp();

        /**
         * 翻向下一页
         */
        void onPageTouchDown();

        void cancel();

        void onBookClick(String bookId);

        void onPageNeedPay(TxtChapter chapter);

        void onLoginClick();

        void onRechargeClick();

        void onTouchingChanged(boolean touching);
    }
}
