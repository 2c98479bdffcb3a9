/*
 * Builds the rows of the account menu from a string-array resource and pairs each title with an
 * icon by position.
 */
package com.pelnemex.reader.bean;

import com.pelnemex.reader.R;

import java.util.ArrayList;
import java.util.List;

import util.ResourceUtils;

public class MyAccountFragItem {
    public String title;
    public int icon;
    public boolean showLine = true;

    private static final int[] drawables = { R.mipmap.recharge_record,
            R.mipmap.comuse_record, R.mipmap.expenses_record,
            R.mipmap.description };

    /**
     * Titles index into the four drawables, so the title array may hold at most four entries. Only
     * the last row has showLine false, for example row 3 when there are four titles.
     */
    public static List<MyAccountFragItem> create() {
        List<MyAccountFragItem> list = new ArrayList<>();
        String[] s = ResourceUtils.getStringArray2(R.array.my_account_frag_titles);
        for (int i = 0, len = s.length; i < len; i++) {
            MyAccountFragItem item = new MyAccountFragItem();
            item.title = s[i];
            item.icon = drawables[i];
            if (i == len - 1) {
                item.showLine = false;
            }
            list.add(item);
        }

        return list;
    }
}
