/*
 * Keeps sideways drags away from the pull-to-refresh parent, so horizontally scrolling children
 * keep them. The first move past touch slop that is more horizontal than vertical marks the
 * gesture horizontal, and from then until the next down the parent never intercepts; every other
 * event goes to SwipeRefreshLayout's own interception.
 */
package com.pelnemex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新布局：横向滑动交给子控件（轮播、横向列表），只有纵向下拉才刷新
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public final int touchSlop;
    public float startX, startY;
    public boolean dragHorizontally;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragHorizontally = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once marked horizontal, the gesture stays so even if it later turns vertical.
                if (dragHorizontally) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example with slop 16: dx 20, dy 10 marks it horizontal; dx 10, dy 5 decides
                // nothing yet and leaves the choice to the parent.
                if (dx > touchSlop && dx > dy) {
                    dragHorizontally = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHorizontally = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
