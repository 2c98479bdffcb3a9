/*
 * Lays children out left to right and wraps to a new line when the next child, with its margins,
 * would pass the right padding edge. onMeasure runs the wrapping once to size the group from the
 * widest line and the sum of the line heights, and onLayout repeats the same walk to place each
 * child. GONE children are skipped in both. Child margins come from the MarginLayoutParams that
 * generateLayoutParams supplies.
 */
package com.pelnemex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowViewGroup extends ViewGroup {

    public FlowViewGroup(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public FlowViewGroup(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);

        int heigthMode = MeasureSpec.getMode(heightMeasureSpec);

        int tempWidth = 0, tempHeigth = 0;

        int lineWidth = 0, lineHeight = 0;


        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {

            View child = getChildAt(i);

            if (View.GONE == child.getVisibility())
                continue;
            measureChild(child, widthMeasureSpec,
                    heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            int childHeight = child.getMeasuredHeight() + +lp.topMargin + lp.bottomMargin;


            // Wrapping closes the current line into the totals and opens a new line holding this
            // child. Example: with 300px available and child widths of 120, 120 and 100, the third
            // child wraps, so the lines are 240 and 100 wide and tempWidth is 240. A child too
            // wide for an empty line also takes this branch, adding the empty line's zero height
            // first.
            if (lineWidth + childWidth > width - getPaddingLeft() - getPaddingRight()) {
                tempWidth = Math.max(tempWidth, lineWidth);

                tempHeigth += lineHeight;

                lineHeight = childHeight;

                lineWidth = childWidth;

            } else {

                lineHeight = Math.max(lineHeight, childHeight);

                lineWidth += childWidth;

            }

            // On the last index the last line is added to the totals. This uses lineHeight, and it
            // does not run when the last child is GONE.
            if (i == cCount - 1) {
                tempWidth = Math.max(tempWidth, lineWidth);

                tempHeigth += lineHeight;

            }

        }
        // Under EXACTLY the given size is kept; in any other mode, including AT_MOST, the content
        // size plus padding is used and is not clamped to the size in the spec.
        width = widthMode == MeasureSpec.EXACTLY ? width : tempWidth + getPaddingLeft() + getPaddingRight();
        height = heigthMode == MeasureSpec.EXACTLY ? height : tempHeigth + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);

    }

    @Override

    public void onLayout(boolean changed, int l, int t, int r, int b) {

        int cCount = getChildCount();
        int maxWidth = getWidth() - getPaddingRight();
        // lineWidth is the x where the next child's left margin begins, counted from the view's
        // left edge, so it starts at the left padding; lineTop is the top of the current line.
        int lineWidth = 0 + getPaddingLeft(), lineHeight = 0, lineTop = 0 + getPaddingTop();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (View.GONE != child.getVisibility()) {
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl, ct, cr, cb;
                if (lineWidth + width + lp.leftMargin + lp.rightMargin > maxWidth) {
                    ct = lineTop + lineHeight + lp.topMargin;
                    cl = 0 + lp.leftMargin + getPaddingLeft();
                    cr = cl + width;
                    cb = ct + height;
                    lineWidth = 0 + width + lp.leftMargin + lp.rightMargin + getPaddingLeft();
                    lineTop = lineTop + lineHeight;
                    lineHeight = 0;
                } else {
                    cl = lineWidth + lp.leftMargin;
                    ct = lineTop + lp.topMargin;
                    cb = ct + height;
                    cr = cl + width;
                    lineWidth += lp.leftMargin + width + lp.rightMargin;
                }
                child.layout(cl, ct, cr, cb);
                // lineHeight is the tallest child's height in the line, so the next line starts
                // under the tallest child.
                lineHeight = Math.max(lineHeight, height + lp.topMargin + lp.bottomMargin);

            }
        }

    }

    @Override

    public LayoutParams generateLayoutParams(AttributeSet attrs) {

        // Children inflated from XML get MarginLayoutParams here, and the casts in onMeasure and
        // onLayout depend on that.
        return new MarginLayoutParams(getContext(), attrs);

    }

}
