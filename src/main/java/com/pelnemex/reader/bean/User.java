/*
 * Serializable account record combining identity, session token, balance, profile and membership
 * values. Every field is public, so code may read or assign fields directly or go through the
 * getter/setter pairs, each of which only reads or stores one field. The twenty-argument
 * constructor copies its parameters one by one, while the empty constructor leaves strings null
 * and numbers zero. dialogConfig has no constructor parameter or accessor and is reached only as a
 * field. toString renders memberId through memberExp.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Java serialization checks this fixed value. An instance written under a different
     * serialVersionUID fails to read back with InvalidClassException, so change it only when older
     * serialized forms should be rejected.
     */
    private static final long serialVersionUID = 56423411313L;
    public String memberId; //编号
    public String tokenId;     //Token

    /**
     * Stored as double even though int setter overloads exist further down. Either overload ends
     * up storing the same widened value.
     */
    public double beanNum;
    public double couponNum;

    public int sex;
    public String headImg;
    public int loginType;
    public String openId;
    public String nickName;
    public String memberUuid;
    public long readTime;
    public int memberLv;
    public int memberExp;

    public String loginMail;
    public String loginPass;
    /**
     * This is part of the serialized state. Writing a User whose dialogConfig is non-null requires
     * DialogConfig to be Serializable, or writeObject throws NotSerializableException.
     */
    public DialogConfig dialogConfig;
    public int memberOrderType;
    public long memberOrderEndTime;
    public int readBookBigGift;
    public int memberLoginType;
    public int discount;

    public User() {
    }

    /**
     * Parameters follow field declaration order with dialogConfig skipped. Many neighbours share a
     * type: loginType, memberLv and memberExp are ints, as are readBookBigGift, memberLoginType
     * and discount. An int argument also widens into the long slots, so swapped arguments compile
     * without error.
     */
    public User(String memberId, String tokenId, double beanNum, double couponNum, int sex, String headImg, int loginType, String openId, String nickName, String memberUuid, long readTime, int memberLv, int memberExp, String loginMail, String loginPass, int memberOrderType, long memberOrderEndTime, int readBookBigGift,int memberLoginType,int discount) {
        this.memberId = memberId;
        this.tokenId = tokenId;
        this.beanNum = beanNum;
        this.couponNum = couponNum;
        this.sex = sex;
        this.headImg = headImg;
        this.loginType = loginType;
        this.openId = openId;
        this.nickName = nickName;
        this.memberUuid = memberUuid;
        this.readTime = readTime;
        this.memberLv = memberLv;
        this.memberExp = memberExp;
        this.loginMail = loginMail;
        this.loginPass = loginPass;
        this.memberOrderType=memberOrderType;
        this.memberOrderEndTime=memberOrderEndTime;
        this.readBookBigGift=readBookBigGift;
        this.memberLoginType=memberLoginType;
        this.discount=discount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public double getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(double beanNum) {
        this.beanNum = beanNum;
    }

    /**
     * Java picks this overload for int arguments. setBeanNum(5) stores 5.0, the same value the
     * double version would store after widening, so callers may use either.
     */
    public void setBeanNum(int beanNum) {
        this.beanNum = beanNum;
    }

    public double getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(double couponNum) {
        this.couponNum = couponNum;
    }

    /**
     * Same widening as setBeanNum(int): setCouponNum(2) stores 2.0.
     */
    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMemberUuid() {
        return memberUuid;
    }

    public void setMemberUuid(String memberUuid) {
        this.memberUuid = memberUuid;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public int getMemberLv() {
        return memberLv;
    }

    public void setMemberLv(int memberLv) {
        this.memberLv = memberLv;
    }

    public int getMemberExp() {
        return memberExp;
    }

    public void setMemberExp(int memberExp) {
        this.memberExp = memberExp;
    }

    public String getLoginMail() {
        return loginMail;
    }

    public void setLoginMail(String loginMail) {
        this.loginMail = loginMail;
    }

    public String getLoginPass() {
        return loginPass;
    }

    public void setLoginPass(String loginPass) {
        this.loginPass = loginPass;
    }

    public int getMemberOrderType() {
        return memberOrderType;
    }

    public void setMemberOrderType(int memberOrderType) {
        this.memberOrderType = memberOrderType;
    }

    public long getMemberOrderEndTime() {
        return memberOrderEndTime;
    }

    public void setMemberOrderEndTime(long memberOrderEndTime) {
        this.memberOrderEndTime = memberOrderEndTime;
    }

    public int getReadBookBigGift() {
        return readBookBigGift;
    }

    public void setReadBookBigGift(int readBookBigGift) {
        this.readBookBigGift = readBookBigGift;
    }

    public int getMemberLoginType() {
        return memberLoginType;
    }

    public void setMemberLoginType(int memberLoginType) {
        this.memberLoginType = memberLoginType;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    @Override
    public String toString() {
        // Null strings print inside the quotes and doubles print with a decimal point. For
        // example, memberId 7, tokenId null and beanNum 3 give User{memberId='7', tokenId='null',
        // beanNum=3.0, ... up to memberExp.
        return "User{" +
                "memberId='" + memberId + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", beanNum=" + beanNum +
                ", couponNum=" + couponNum +
                ", sex=" + sex +
                ", headImg='" + headImg + '\'' +
                ", loginType=" + loginType +
                ", openId='" + openId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", memberUuid='" + memberUuid + '\'' +
                ", readTime=" + readTime +
                ", memberLv=" + memberLv +
                ", memberExp=" + memberExp +
                '}';
    }
}
