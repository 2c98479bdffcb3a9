/*
 * Holds a sign-in result: which day was signed, the coupons granted and the push setting. The
 * class is Serializable.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

public class MemberSign implements Serializable {

    public int signValue;// 第几天签到
    public int coupon;
    public int pushSet;

    @Override
    public String toString() {
        return "MemberSign{" +
                "signValue=" + signValue +
                ", coupon=" + coupon +
                ", pushSet=" + pushSet +
                '}';
    }
}
