/*
 * Models one day of a sign-in calendar or of a new-user gift calendar, and builds the full list
 * from array resources. create picks the resources by type and zips the day labels, coupon counts
 * and ids by index. Every bean starts as UNSIGN.
 */
package com.pelnemex.reader.bean;

import com.pelnemex.reader.R;

import java.util.ArrayList;
import java.util.List;

import util.ResourceUtils;

public class SigninBean {
    public static final int UNSIGN = 1;
    public static final int SIGNED = 2;
    // 补签
    public static final int SUPPLEMENT = 3;
    // 新用户礼包数组的type
    public static final int NEW_USER_GIFT_TYPE = 1;
    // 福利数组的type
    public static final int WELFARE_TYPE = 0;

    /**
     * 第几天
     */
    public String day;
    /**
     * 签到的状态
     */
    public int status = UNSIGN;
    /**
     * 签到领取的券
     */
    public int coupon;

    public int dayId;

    public SigninBean(int dayId, int coupon, String day) {
        this.dayId = dayId;
        this.coupon = coupon;
        this.day = day;
    }

    /**
     * The list length follows the day labels, so the coupon and id arrays must be at least as
     * long. Both types read their ids from sign_ids. Any type other than WELFARE_TYPE (0) or
     * NEW_USER_GIFT_TYPE (1) returns an empty list.
     */
    public static List<SigninBean> create(int type) {
        List<SigninBean> list = new ArrayList<>();
        if (type == WELFARE_TYPE) {
            String[] days = ResourceUtils.getStringArray2(R.array.sign_array);
            int[] coupons = ResourceUtils.getIntArray2(R.array.sign_coupons);
            int[] ids = ResourceUtils.getIntArray2(R.array.sign_ids);
            for (int i = 0, len = days.length; i < len; i++) {
                SigninBean bean = new SigninBean(ids[i], coupons[i], days[i]);
                list.add(bean);
            }
        } else if (type == NEW_USER_GIFT_TYPE) {
            String[] days = ResourceUtils.getStringArray2(R.array.new_user_gift_array);
            int[] coupons = ResourceUtils.getIntArray2(R.array.gift_coupons);
            int[] ids = ResourceUtils.getIntArray2(R.array.sign_ids);
            for (int i = 0, len = days.length; i < len; i++) {
                SigninBean bean = new SigninBean(ids[i], coupons[i], days[i]);
                list.add(bean);
            }
        }

        return list;
    }

}
