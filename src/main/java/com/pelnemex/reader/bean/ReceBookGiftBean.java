/*
 * Holds gift package state (days left, coupons and a receive status), with hotRanking listing the
 * recharge offers as GiftBean items.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;
import java.util.List;

public class ReceBookGiftBean implements Serializable {

    public int surplusDays;
    public int couponNum;
    public int revStatus;

    public List<GiftBean> hotRanking;

    /**
     * Inner and non-static, so creating one needs an enclosing ReceBookGiftBean.
     */
    public class GiftBean implements Serializable{
        public int rechargeCurrency;
        public int rechargePrice;
        public int rechargeSetId;
        public int beanNum;
        public int couponNum;
        public int rechargeRenewCycle;
        public String rechargeDesc;

        public String commodityId;

        public int rechargeSort;
        public int rechargeOrderType;
    }
}
