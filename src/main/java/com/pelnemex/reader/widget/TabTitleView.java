/*
 * Tab title for the pager indicator whose text can switch to fake-bold; setTextBold changes the
 * paint flag and redraws.
 */
package com.pelnemex.reader.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 书城顶部导航的标题，可切换粗体
 */
public class TabTitleView extends SimplePagerTitleView {

    public TabTitleView(Context context) {
        super(context);
    }

    public void setTextBold(boolean bold) {
        getPaint().setFakeBoldText(bold);
        invalidate();
    }
}
