/*
 * Holds the recharge options offered for purchase and exposes rechargeSetList through getList.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class RechargeSet extends BaseData {

    public List<RechargeSetItem> rechargeSetList;

    @Override
    public List getList() {
        return rechargeSetList;
    }

    public static class RechargeSetItem {

        public String commodityId; //  商品id
        public int beanNum;
        public int rechargeSetId;
        public int rechargePrice;
        public int rechargeRenewCycle;
        public int couponNum;
        public int rechargeCurrency;
        public String rechargeDesc;
        public boolean select;
        public String rechargeCornerMark; // 充值角标

        public boolean isLine;

        public int rechargeSort;
        public int rechargeOrderType;

        /**
         * Builds an item that carries only the isLine flag; commodityId, rechargeDesc and
         * rechargeCornerMark stay null and every number stays 0.
         */
        public RechargeSetItem(boolean isline) {
            this.isLine = isline;
        }
    }
}
