/*
 * An activity base class that wraps whatever content is set in a SwipeLayout. The layout captures
 * its single child only when a drag starts from a tracked edge and lets it slide right within the
 * layout's width. On release the child settles back to 0 or out to the full width, and reaching
 * the full width finishes the activity with no transition.
 */
package swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑返回的 Activity：内容放在 SwipeLayout 里，从左边缘拖过三分之一宽即关闭
 */
public class SwipeActivity extends AppCompatActivity {
    private SwipeLayout swipeLayout;

    public SwipeLayout getSwipeLayout() {
        if (swipeLayout == null) {
            swipeLayout = new SwipeLayout(this);
        }
        return swipeLayout;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against the SwipeLayout so the root's layout params are built for a
        // FrameLayout, but not attached; the View overload does the attaching.
        setContentView(getLayoutInflater().inflate(layoutResID, getSwipeLayout(), false));
    }

    @Override
    public void setContentView(View view) {
        // Clears any previous content, so the layout always holds exactly one child, the one
        // captured as getChildAt(0).
        getSwipeLayout().removeAllViews();
        getSwipeLayout().addView(view);
        super.setContentView(getSwipeLayout());
    }

    public class SwipeLayout extends FrameLayout {
        private final ViewDragHelper dragHelper;
        private boolean enabled = true;

        public SwipeLayout(Context context) {
            super(context);
            dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(@NonNull View child, int pointerId) {
                    // Plain touches never capture the child; only onEdgeDragStarted does, so a
                    // drag away from the edge never starts a swipe.
                    return false;
                }

                @Override
                public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                    dragHelper.captureChildView(getChildAt(0), pointerId);
                }

                @Override
                public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                    // Keeps the child between 0 and the layout width, so it only moves right and
                    // never goes past fully off-screen.
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public int getViewHorizontalDragRange(@NonNull View child) {
                    return getWidth();
                }

                @Override
                public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                    // Integer threshold: on a 1080 px layout the child must be past 360 px when
                    // released to close; otherwise it slides back to 0.
                    boolean close = child.getLeft() > getWidth() / 3;
                    dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                    invalidate();
                }

                @Override
                public void onViewPositionChanged(@NonNull View child, int left, int top, int dx, int dy) {
                    // Fires once the drag or settle reaches the full width. The width check stops
                    // an unmeasured 0-width layout from finishing at left 0.
                    if (left >= getWidth() && getWidth() > 0) {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }
            });
        }

        /** ViewDragHelper's edge flags: 1 (the left edge) turns swiping back on, 0 off. */
        public void setEdgeTrackingEnabled(int edgeFlags) {
            enabled = edgeFlags != 0;
            dragHelper.setEdgeTrackingEnabled(edgeFlags);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // With no child, or with tracking turned off, touches pass through to the content
            // untouched.
            return enabled && getChildCount() > 0 && dragHelper.shouldInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!enabled || getChildCount() == 0) {
                return super.onTouchEvent(event);
            }
            dragHelper.processTouchEvent(event);
            return true;
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                // Keeps the settle animation running frame by frame until ViewDragHelper reports
                // it done.
                postInvalidateOnAnimation();
            }
        }
    }
}
