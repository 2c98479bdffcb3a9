/*
 * A pager title that scales itself between a minimum and full size as its page is entered or left,
 * on top of the parent's colour transition.
 */
package com.pelnemex.reader.widget;

import android.content.Context;

import com.pelnemex.reader.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import util.ResourceUtils;

public class ScaleTextView extends ColorTransitionPagerTitleView {

    public final float maxTextSize = ResourceUtils.getDimenPixels(R.dimen.text_18);
    public final float minTextSize = ResourceUtils.getDimenPixels(R.dimen.text_15);

    public float minScale;
    public ScaleTextView(Context context) {
        super(context);
        // Field initializers have already run here, so the ratio uses both sizes; for example,
        // 30px and 36px give a minScale of 0.8333.
        minScale=(float) minTextSize /(float)maxTextSize;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale grows linearly from minScale at enterPercent 0 to 1.0 at 1. With minScale 0.8333
        // at the halfway point, 0.8333 + 0.1667 * 0.5 gives 0.9167.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter, shrinking from 1.0 at leavePercent 0 to minScale at 1, so a leaving
        // title and an entering title match at the halfway point.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * Replaces the size-derived ratio from the next onEnter or onLeave call onward.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
