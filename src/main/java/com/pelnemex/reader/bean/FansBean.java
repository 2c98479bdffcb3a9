/*
 * Holds a fans ranking in giftRand; each item carries a member's place, avatar, name and fan
 * value, plus the viewer's own rank and whether they are in the list.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class FansBean extends BaseFansData<FansBean.FansBeanItem> {

    public List<FansBeanItem> giftRand;

    @Override
    public List<FansBeanItem> getList() {
        return null;
    }

    public static class FansBeanItem {
        public String memberHeadUrl;
        public int no;
        public String selfHeadUrl;
        public String memberNickName;
        public String fansValue;
        public String memberId;
        public int selfRand;
        public boolean isInRand;
    }
}
