/*
 * Holds a page of recharge records and exposes rechargeList through getList.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class RechargeRecord extends BaseData<RechargeRecord.RechargeRecordItem> {

    public List<RechargeRecordItem> rechargeList;

    @Override
    public List getList() {
        return rechargeList;
    }

    public static class RechargeRecordItem {
        public int beanNum;
        public long rechargeTime;
        public int rechargeType;// 充值方式 1：支付宝 2：微信
        public float amount;


        /**
         * Sets only the amount, beans and time; rechargeType stays 0, which matches neither of the
         * listed payment ways.
         */
        public RechargeRecordItem(float amount, int beanNum, long rechargeTime) {
            this.amount = amount;
            this.beanNum = beanNum;
            this.rechargeTime = rechargeTime;
        }
    }
}
