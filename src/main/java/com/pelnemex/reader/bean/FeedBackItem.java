/*
 * Builds the rows of a user menu list from a string-array resource and pairs each title with an
 * icon by position.
 */
package com.pelnemex.reader.bean;

import com.pelnemex.reader.R;

import java.util.ArrayList;
import java.util.List;

import util.ResourceUtils;

public class FeedBackItem {
    public String title;
    public int icon;
    public boolean showLine = true;
    public boolean showUnread = false;

    public int unReadNumber;

    private static final int[] drawables = { R.mipmap.message_icon,
            R.mipmap.read_record, R.mipmap.read_preference, R.mipmap.feedback,
            R.mipmap.about, R.mipmap.bindaccount };

    /**
     * Titles and drawables are matched by index, so the title array must not be longer than the
     * six icons. The last row gets no divider and the second-to-last shows the unread badge; with
     * six titles these are rows 5 and 4, and a single title leaves no row with the badge.
     */
    public static List<FeedBackItem> create() {
        List<FeedBackItem> list = new ArrayList<>();
        String[] s = ResourceUtils.getStringArray2(R.array.user_frag_titles);
        for (int i = 0, len = s.length; i < len; i++) {
            FeedBackItem item = new FeedBackItem();
            item.title = s[i];
            item.icon = drawables[i];
            if (i == len - 1) {
                item.showLine = false;
            }
            if (i == len - 2) {
                item.showUnread = true;
            }

            list.add(item);

        }

        return list;
    }
}
