/*
 * Receives member display data: bean and coupon balances, experience, level, read time, and the
 * order end time and type.
 */
package com.pelnemex.reader.bean;

/**
 * 该类的对象只是用来接收一些用来显示的数据
 */

public
class MemberInfo {

    public int beanNum;
    public int couponNum;
    public int memberExp;
    public int memberLv;

    public String readTime;

    public long memberOrderEndTime;
    public int memberOrderType;

    /**
     * 把数据复制到user
     */
    public void copyInfoToUser(User user) {
        user.beanNum = this.beanNum;
        user.couponNum = this.couponNum;
        user.memberLv = this.memberLv;
        user.memberExp = this.memberExp;
    }

    @Override
    public String toString() {
        return "MemberInfo{" +
                "beanNum='" + beanNum + '\'' +
                ", couponNum='" + couponNum + '\'' +
                ", readTime='" + readTime + '\'' +
                ", memberLv='" + memberLv + '\'' +
                ", memberExp='" + memberExp + '\'' +
                '}';
    }
}
