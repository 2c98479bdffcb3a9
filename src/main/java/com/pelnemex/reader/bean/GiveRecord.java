/*
 * Holds a page of grant records and exposes giveList through getList; each item has a type, a
 * coupon count and a start and end time.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class GiveRecord extends BaseData<GiveRecord.GiveRecordItem> {

    public List<GiveRecordItem> giveList;

    @Override
    public List<GiveRecordItem> getList() {
        return giveList;
    }

    public static class GiveRecordItem {
        public float useNum;
        public int useStatus;
        public int giveType;
        public int couponNum;
        public long startTime;
        public long endTime;

        /**
         * useNum and useStatus are not set here and stay 0.
         */
        public GiveRecordItem(int giveType, int couponNum, long startTime, long endTime) {
            this.giveType = giveType;
            this.couponNum = couponNum;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
