/*
 * Collects five credit card account counts (total accounts, accounts not closed, guarantee
 * accounts, overdue and seriously overdue) and turns them into display rows. The constructor needs
 * a Context to read three detail titles from string resources into RecordDetail entries. The
 * counts start at 0 and are set one by one, and getRecordDataList then builds five
 * CommonRecordData rows from them in a fixed order. The detail list has three entries while the
 * data list has five, so an index in one does not line up with the other.
 */
package com.ralbemex.data;

import android.content.Context;
import android.content.res.Resources;

import com.ralbemex.fwdkjsq.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡账户信息类
 */
public class CreditRecord implements Serializable {
	// 总账户数
	private int accountNum;
	// 未销户数
	private int closeNum;
	// 担保账户数
	private int assuranceNum;
	// 逾期数
	private int overdueNum;
	// 严重逾期数
	private int seriousOverdueNum;
	// 显示资料列表
	private List<CommonRecordData> recordDataList;
	// 资料详细列表
	private List<RecordDetail> recordDetailList;

	/**
	 * Titles are copied out of the resources once, at construction.
	 */
	public CreditRecord(Context context) {
		Resources res = context.getResources();
		recordDetailList = new ArrayList<RecordDetail>();
		RecordDetail rd1 = new RecordDetail();
		rd1.setDetailTitle(res.getString(R.string.detail_credit_1));
		RecordDetail rd2 = new RecordDetail();
		rd2.setDetailTitle(res.getString(R.string.detail_credit_2));
		RecordDetail rd3 = new RecordDetail();
		rd3.setDetailTitle(res.getString(R.string.detail_credit_3));

		// Order follows the resource suffixes, so index 0 holds detail_credit_1 and index 2 holds
		// detail_credit_3.
		recordDetailList.add(rd1);
		recordDetailList.add(rd2);
		recordDetailList.add(rd3);
	}

	/**
	 * 返回总账户数
	 * 
	 * @return 总账户数
	 */
	public int getAccountNum() {
		return accountNum;
	}

	/**
	 * 设置总账户数
	 * 
	 * @param num
	 *            总账户数
	 */
	public void setAccountNum(int num) {
		accountNum = num;
	}

	/**
	 * 返回未销户数
	 * 
	 * @return 未销户数
	 */
	public int getCloseNum() {
		return closeNum;
	}

	/**
	 * 设置未销户数
	 * 
	 * @param num
	 *            未销户数
	 */
	public void setCloseNum(int num) {
		closeNum = num;
	}

	/**
	 * 返回担保账户数
	 * 
	 * @return 担保账户数
	 */
	public int getAssuranceNum() {
		return assuranceNum;
	}

	/**
	 * 设置担保账户数
	 * 
	 * @param num
	 *            担保账户数
	 */
	public void setAssuranceNum(int num) {
		assuranceNum = num;
	}

	/**
	 * 返回逾期数
	 * 
	 * @return 逾期数
	 */
	public int getOverdueNum() {
		return overdueNum;
	}

	/**
	 * 设置逾期数
	 * 
	 * @param num
	 *            逾期数
	 */
	public void setOverdueNum(int num) {
		overdueNum = num;
	}

	/**
	 * 返回严重逾期数
	 * 
	 * @return 严重逾期数
	 */
	public int getSeriousOverdueNum() {
		return seriousOverdueNum;
	}

	/**
	 * 设置严重逾期数
	 * 
	 * @param num
	 *            严重逾期数
	 */
	public void setSeriousOverdueNum(int num) {
		seriousOverdueNum = num;
	}

	/**
	 * 返回记录详细
	 * 
	 * @return List<RecordDetail> 每个记录的标题以及其详细
	 */
	public List<RecordDetail> getRecordDetailList() {
		return recordDetailList;
	}

	/**
	 * 设置记录详细
	 * 
	 * @param recordDetailList
	 *            每个记录的标题以及其详细
	 */
	public void setRecordDetailList(List<RecordDetail> recordDetailList) {
		// Stores the caller's list as is, with no copy and no check on its size.
		this.recordDetailList = recordDetailList;
	}

	/**
	 * 返回显示资料列表
	 * 
	 * @return List<CommonRecordData> 显示资料列表
	 */
	public List<CommonRecordData> getRecordDataList() {
		// Rebuilt on every call, so the rows reflect the counts at call time and always number
		// five, and any list given to setRecordDataList is replaced here.
		recordDataList = new ArrayList<CommonRecordData>();
		// The three account rows pass false as the third argument and the two overdue rows pass
		// true; setting overdueNum to 3 yields a fourth row with 3 and flag true.
		recordDataList.add(new CommonRecordData("账户数", accountNum, false));
		recordDataList.add(new CommonRecordData("未销户", closeNum, false));
		recordDataList.add(new CommonRecordData("担保数", assuranceNum, false));
		recordDataList.add(new CommonRecordData("逾期数", overdueNum, true));
		recordDataList.add(new CommonRecordData("严重逾期", seriousOverdueNum, true));

		return recordDataList;
	}

	/**
	 * 设置显示资料列表
	 * 
	 * @param recordDataList
	 *            显示资料列表
	 */
	public void setRecordDataList(List<CommonRecordData> recordDataList) {
		this.recordDataList = recordDataList;
	}

}
