/*
 * Carries the inputs of a house loan calculation between Android components as a Parcelable: down
 * payment, provident-fund loan amount and rate, commercial loan amount and rate, and the number of
 * repayment periods. Callers fill it through setters, writeToParcel flattens the six fields, and
 * CREATOR rebuilds a new instance from them.
 */
package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接收房贷数据的类
 *
 */

public class HouseLoanData implements Parcelable {

	/**
	 * Every value starts at zero, so a field that is never set is sent and read back as 0.
	 */
	double mPrePay = 0;
	double mGJJValue = 0;
	double mGJJLilv = 0;
	double mSDValue = 0;
	double mSDLilv = 0;
	int mStage = 0;

	/**
	 * 设置首付
	 *
	 * @param value
	 */
	public void setPrePay(double value) {
		mPrePay = value;
	}

	/**
	 * 获取首付数
	 *
	 * @return
	 */
	public double getPrePay() {
		return mPrePay;
	}

	/**
	 * 设置公积金贷款金额
	 *
	 * @param value
	 */
	public void setGJJValue(double value) {
		mGJJValue = value;
	}

	/**
	 * 获取公积金贷款额度
	 *
	 * @return
	 */
	public double getGJJValue() {
		return mGJJValue;
	}

	/**
	 * 设置公积金贷款利率
	 *
	 * @param value
	 */
	public void setGJJLilv(double value) {
		mGJJLilv = value;
	}

	/**
	 * 获取公积金贷款利率
	 *
	 * @return
	 */
	public double getGJJLilv() {
		return mGJJLilv;
	}

	/**
	 * 设置商贷贷款金额
	 *
	 * @param value
	 */
	public void setSDValue(double value) {
		mSDValue = value;
	}

	/**
	 * 获取商贷贷款额度
	 *
	 * @return
	 */
	public double getSDValue() {
		return mSDValue;
	}

	/**
	 * 设置商贷贷款利率
	 *
	 * @param value
	 */
	public void setSDLilv(double value) {
		mSDLilv = value;
	}

	/**
	 * 获取商贷贷款利率
	 *
	 * @return
	 */
	public double getSDLilv() {
		return mSDLilv;
	}

	/**
	 * 设置还款时间
	 *
	 * @param value
	 */
	public void setStage(int value) {
		mStage = value;
	}

	/**
	 * 获取还款时间
	 *
	 * @return
	 */
	public int getStage() {
		return mStage;
	}

	public static final Creator<HouseLoanData> CREATOR = new Creator<HouseLoanData>() {

		// Reads the five doubles and then the int in exactly the order writeToParcel writes them;
		// changing the order on one side alone shifts every later field.
		@Override
		public HouseLoanData createFromParcel(Parcel source) {
			HouseLoanData data = new HouseLoanData();
			data.mPrePay = source.readDouble();// 首付款
			data.mGJJValue = source.readDouble();// 公积金贷款
			data.mGJJLilv = source.readDouble();// 公积金贷款利率
			data.mSDValue = source.readDouble();// 商业贷款
			data.mSDLilv = source.readDouble();// 商业贷款利率
			data.mStage = source.readInt();// 贷款期数
			return data;
		}

		@Override
		public HouseLoanData[] newArray(int size) {
			return new HouseLoanData[size];
		}

	};

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel source, int flags) {
		source.writeDouble(mPrePay);
		source.writeDouble(mGJJValue);
		source.writeDouble(mGJJLilv);
		source.writeDouble(mSDValue);
		source.writeDouble(mSDLilv);
		source.writeInt(mStage);
	}

}
