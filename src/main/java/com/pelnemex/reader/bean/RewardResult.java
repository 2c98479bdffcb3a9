/*
 * Holds a reward outcome: discount, coupons, beans, level, experience and a status.
 */
package com.pelnemex.reader.bean;

public class RewardResult {

    public int discount;
    public int couponNum;
    public int memberLv;   // 1:黑牌  2：银牌  3：金牌  4：钻石
    public int rewardStatus;
    public int memberExp;
    public int beanNum;
}
