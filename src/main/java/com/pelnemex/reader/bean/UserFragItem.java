/*
 * Builds the rows of the user-page menu. create reads titles from a string-array resource and
 * pairs each title with an icon by index. The last row hides its line and the second-to-last row
 * turns showUnread on.
 */
package com.pelnemex.reader.bean;

import com.pelnemex.reader.R;

import java.util.ArrayList;
import java.util.List;

import util.ResourceUtils;

public class UserFragItem {
    public String title;
    public boolean showLine=true;
    public boolean showUnread = false;
    public int unReadNumber;
    public int icon;

    private static final int drawables[]={
            R.mipmap.message_icon,R.mipmap.read_record,R.mipmap.feedback,R.mipmap.about
    };

    /**
     * The titles array may hold at most four entries, one per drawables slot, or drawables[i]
     * throws. With four titles, index 3 gets showLine false and index 2 gets showUnread true. With
     * one title, index 0 gets showLine false and no row gets showUnread.
     */
    public static List<UserFragItem> create(){
        List<UserFragItem> items = new ArrayList<>();
        String[] t = ResourceUtils.getStringArray2(R.array.user_frag_titles);
        for (int i=0;i<t.length;i++){
            UserFragItem item = new UserFragItem();
            item.title = t[i];
            item.icon = drawables[i];
            if (i==t.length-1){
                item.showLine=false;
            }
            if (i==t.length-2){
                item.showUnread=true;
            }
            items.add(item);
        }
        return items;
    }

}
