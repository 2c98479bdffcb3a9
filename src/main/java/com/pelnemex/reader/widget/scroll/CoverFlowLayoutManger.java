/*
 * Lays items out horizontally and, after every layout pass and scroll, scales each child by its
 * distance from the centre. The child nearest the centre becomes the selection, and select
 * notifies the listener only when the position changes. scrollToPosition clamps the target,
 * centres it and selects it at once.
 */
package com.pelnemex.reader.widget.scroll;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊式横向布局：越靠近中间的封面越大，居中的一项为选中项
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {
    /** Scale of a cover one item width or more away from the centre. */
    public static final float MIN_SCALE = 0.8f;

    /**
     * Holds NO_POSITION until the first selection; getSelectedPos reports that as 0.
     */
    public int selectedPos = RecyclerView.NO_POSITION;
    public OnItemSelectedListener selectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    public int getSelectedPos() {
        return Math.max(selectedPos, 0);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public void scrollToPosition(int position) {
        if (getItemCount() == 0) {
            return;
        }
        // Out-of-range steps stay on the first or last cover.
        int target = Math.max(0, Math.min(position, getItemCount() - 1));
        int childWidth = getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
        // The centring offset assumes the item is as wide as the first attached child, or 0 wide
        // if none is attached.
        scrollToPositionWithOffset(target, (getWidth() - getPaddingLeft() - getPaddingRight() - childWidth) / 2);
        select(target);
    }

    /**
     * Scales every child by its distance from the centre and reports the centred one as selected.
     */
    public final void transformChildren() {
        // Centre of the area between the paddings, in the same coordinates as the children's
        // decorated edges.
        int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            int distance = Math.abs(childCenter - center);
            // A floor of 1 avoids dividing by zero for a child with no width yet.
            float width = Math.max(child.getWidth(), 1);
            // A width of 300 and a distance of 150 give 1 − 0.2 × 0.5 = 0.9; a distance of 300 or
            // more gives MIN_SCALE.
            float scale = 1f - (1f - MIN_SCALE) * Math.min(1f, distance / width);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        // No selection is made before the layout has a width.
        if (closest != null && getWidth() > 0) {
            select(getPosition(closest));
        }
    }

    public final void select(int position) {
        // Repeats and NO_POSITION are ignored, so the listener hears each change only once.
        if (position == selectedPos || position == RecyclerView.NO_POSITION) {
            return;
        }
        selectedPos = position;
        if (selectedListener != null) {
            selectedListener.onItemSelected(position);
        }
    }
}
