/*
 * Holds a recharge result: new coupon and bean balances, the membership order end time and type,
 * and the order check status.
 */
package com.pelnemex.reader.bean;

public class RechargeStatus {

    public double couponNum;
    public long memberOrderEndTime;
    public int memberOrderType;
    public double beanNum;
    public int checkStatus;    //  订单校验状态（1：校验成功  2：校验失败，重新二次校验）
}
