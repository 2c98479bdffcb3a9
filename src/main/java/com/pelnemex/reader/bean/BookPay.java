/*
 * Payment result fields: member level, payment status, reading-coin balance as a double,
 * experience value and coupon count.
 */
package com.pelnemex.reader.bean;

public class BookPay {
	public int memberLv;
	public int payStatus;// 支付状态
	public double beanNum;// 阅读币
	public int memberExp;//经验值
	public int couponNum;
}
