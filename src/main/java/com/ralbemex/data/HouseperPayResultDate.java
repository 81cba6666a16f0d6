package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房贷模拟提前还款结果
 */

public class HouseperPayResultDate implements Parcelable{
	// 提前还款本金
	private double havePaySum;
	// 提前还款利息
	private double havePayInterest;
	// 原月供
	private double monthPerpay;
	// 所有月减款
	private double oldMonthReduce;
	// 所有月剩余期数
	private String oldMonthDay;
	// 新月供
	private double nextNeedPay;
	// 月减款
	private double newMonthReduce;
	// 新月剩余期数
	private String newMonthDay;
	// 一次性还款
	private double needOnecePay;
	// 减少利息
	private double interest;

	/**
	 * 返回提前还款本金
	 * 
	 * @return 提前还款本金
	 */
	public double getHavePaySum() {
		return havePaySum;
	}

	/**
	 * 设置提前还款本金
	 * 
	 * @param havePaySum
	 *            提前还款本金
	 */
	public void setHavePaySum(double havePaySum) {
		this.havePaySum = havePaySum;
	}

	/**
	 * 返回提前还款利息
	 * 
	 * @return 提前还款利息
	 */
	public double getHavePayInterest() {
		return havePayInterest;
	}

	/**
	 * 设置提前还款利息
	 * 
	 * @param havePayInterest
	 *            提前还款利息
	 */
	public void setHavePayInterest(double havePayInterest) {
		this.havePayInterest = havePayInterest;
	}

	/**
	 * 返回原本金+利息月供
	 * 
	 * @return 原月供
	 */
	public double getMonthPerpay() {
		return monthPerpay;
	}

	/**
	 * 设置月供
	 * 
	 * @param monthPerpay
	 *            月供
	 */
	public void setMonthPerpay(double monthPerpay) {
		this.monthPerpay = monthPerpay;
	}

	/**
	 * 返回所有月减款
	 * 
	 * @return 所有月减款
	 */
	public double getOldMonthReduce() {
		return oldMonthReduce;
	}

	/**
	 * 设置所有月减款
	 * 
	 * @param oldMonthReduce
	 *            所有月减款
	 */
	public void setOldMonthReduce(double oldMonthReduce) {
		this.oldMonthReduce = oldMonthReduce;
	}

	/**
	 * 返回月份
	 * 
	 * @return 月份
	 */
	public String getOldMonthDay() {
		return oldMonthDay;
	}

	/**
	 * 设置所有月剩余期数
	 * 
	 * @param days
	 *            所有月剩余期数
	 */
	public void setOldMonthDay(String days) {
		this.oldMonthDay = days;
	}

	/**
	 * 返回下月月供款
	 * 
	 * @return 下月月供款
	 */
	public double getNextNeedPay() {
		return nextNeedPay;
	}

	/**
	 * 设置下月月供款
	 * 
	 * @param monpay
	 *            下月月供款
	 */
	public void setNextNeedPay(double monpay) {
		this.nextNeedPay = monpay;
	}

	/**
	 * 返回月减款
	 * 
	 * @return 月减款
	 */
	public double getNewMonthReduce() {
		return newMonthReduce;
	}

	/**
	 * 设置月减款
	 * 
	 * @param pay
	 *            月减款
	 */
	public void setNewMonthReduce(double pay) {
		newMonthReduce = pay;
	}

	/**
	 * 返回剩余期数
	 * 
	 * @return 剩余期数
	 */
	public String getNewMonthDay() {
		return newMonthDay;
	}

	/**
	 * 设置剩余期数
	 * 
	 * @param days
	 *            剩余期数
	 */
	public void setNewMonthDay(String days) {
		newMonthDay = days;
	}

	/**
	 * 返回一次性还款
	 * 
	 * @return 一次性还款
	 */
	public double getNeedOnecePay() {
		return needOnecePay;
	}

	/**
	 * 设置一次性还款
	 * 
	 * @param pay
	 *            一次性还款
	 */
	public void setNeedOnecePay(double pay) {
		needOnecePay = pay;
	}

	/**
	 * 返回减少利息
	 * 
	 * @return 减少利息
	 */
	public double getInterest() {
		return interest;
	}

	/**
	 * 减少利息
	 * 
	 * @param inte
	 *            减少利息
	 */
	public void setInterest(double inte) {
		interest = inte;
	}

	public static final Creator<HouseperPayResultDate> CREATOR = new Creator<HouseperPayResultDate>() {
		@Override
		public HouseperPayResultDate createFromParcel(Parcel source) {
			return new HouseperPayResultDate(source);
		}

		@Override
		public HouseperPayResultDate[] newArray(int size) {
			return new HouseperPayResultDate[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(havePaySum);
		dest.writeDouble(havePayInterest);
		dest.writeDouble(monthPerpay);
		dest.writeDouble(oldMonthReduce);
		dest.writeString(oldMonthDay);
		dest.writeDouble(nextNeedPay);
		dest.writeDouble(newMonthReduce);
		dest.writeString(newMonthDay);
		dest.writeDouble(needOnecePay);
		dest.writeDouble(interest);
	}

	public HouseperPayResultDate() {}

	protected HouseperPayResultDate(Parcel in) {
		this.havePaySum = in.readDouble();
		this.havePayInterest = in.readDouble();
		this.monthPerpay = in.readDouble();
		this.oldMonthReduce = in.readDouble();
		this.oldMonthDay = in.readString();
		this.nextNeedPay = in.readDouble();
		this.newMonthReduce = in.readDouble();
		this.newMonthDay = in.readString();
		this.needOnecePay = in.readDouble();
		this.interest = in.readDouble();
	}

}
