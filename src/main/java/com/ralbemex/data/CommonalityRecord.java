/*
 * Collects five public-record counts (telecom arrears, civil judgments, enforcement actions,
 * administrative penalties and tax arrears) and turns them into display rows. The constructor
 * reads five titles from string resources into RecordDetail entries, so a Context is needed when
 * the object is created, and only the titles are set at that point. The counts start at 0 and are
 * filled through their setters. After that, getRecordDataList builds one CommonRecordData per
 * count in a fixed order. Row labels are hard-coded Chinese text while detail titles come from
 * resources, so the two lists are labelled independently.
 */
package com.ralbemex.data;

import android.content.Context;
import android.content.res.Resources;

import com.ralbemex.fwdkjsq.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共信息类
 */
public class CommonalityRecord implements Serializable {

    // 电信欠费记录数
    private int telecomNum;
    // 民事判决记录数
    private int civilJudgeNum;
    // 强制执行记录数
    private int enforceNum;
    // 行政处罚记录数
    private int administrativeNum;
    // 欠税记录数
    private int owingTaxesNum;
    // 显示资料列表
    private List<CommonRecordData> recordDataList;
    /**
     * Filled by the constructor with five titled entries; setRecordDetailList swaps in the
     * caller's list as is.
     */
    private List<RecordDetail> recordDetailList;

    /**
     * Titles are copied out of the given context's resources once here, so later resource or
     * locale changes do not reach this object.
     */
    public CommonalityRecord(Context context) {
        Resources res = context.getResources();
        recordDetailList = new ArrayList<RecordDetail>();
        RecordDetail rd1 = new RecordDetail();
        rd1.setDetailTitle(res.getString(R.string.detail_commonality_1));
        RecordDetail rd2 = new RecordDetail();
        rd2.setDetailTitle(res.getString(R.string.detail_commonality_2));
        RecordDetail rd3 = new RecordDetail();
        rd3.setDetailTitle(res.getString(R.string.detail_commonality_3));
        RecordDetail rd4 = new RecordDetail();
        rd4.setDetailTitle(res.getString(R.string.detail_commonality_4));
        RecordDetail rd5 = new RecordDetail();
        rd5.setDetailTitle(res.getString(R.string.detail_commonality_5));

        // List order follows the resource suffixes 1 to 5, so index 0 holds detail_commonality_1
        // and index 4 holds detail_commonality_5.
        recordDetailList.add(rd1);
        recordDetailList.add(rd2);
        recordDetailList.add(rd3);
        recordDetailList.add(rd4);
        recordDetailList.add(rd5);
    }

    /**
     * 返回电信欠费记录数
     *
     * @return 电信欠费记录数
     */
    public int getTelecomNum() {
        return telecomNum;
    }

    /**
     * 设置电信欠费记录数
     *
     * @param num 电信欠费记录数
     */
    public void setTelecomNum(int num) {
        telecomNum = num;
    }

    /**
     * 返回民事判决记录数
     *
     * @return 民事判决记录数
     */
    public int getCivilJudgeNum() {
        return civilJudgeNum;
    }

    /**
     * 设置民事判决记录数
     *
     * @param num 民事判决记录数
     */
    public void setCivilJudgeNum(int num) {
        civilJudgeNum = num;
    }

    /**
     * 返回强制执行记录数
     *
     * @return 强制执行记录数
     */
    public int getEnforceNum() {
        return enforceNum;
    }

    /**
     * 设置强制执行记录数
     *
     * @param num 强制执行记录数
     */
    public void setEnforceNum(int num) {
        enforceNum = num;
    }

    /**
     * 返回行政处罚记录数
     *
     * @return 行政处罚记录数
     */
    public int getAdministrativeNum() {
        return administrativeNum;
    }

    /**
     * 设置行政处罚记录数
     *
     * @param num 行政处罚记录数
     */
    public void setAdministrativeNum(int num) {
        administrativeNum = num;
    }

    /**
     * 返回欠税记录数
     *
     * @return 欠税记录数
     */
    public int getOwingTaxesNum() {
        return owingTaxesNum;
    }

    /**
     * 设置欠税记录数
     *
     * @param num 欠税记录数
     */
    public void setOwingTaxesNum(int num) {
        owingTaxesNum = num;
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
     * @param recordDetailList 每个记录的标题以及其详细
     */
    public void setRecordDetailList(List<RecordDetail> recordDetailList) {
        this.recordDetailList = recordDetailList;
    }

    /**
     * 返回显示资料列表
     *
     * @return List<CommonRecordData> 显示资料列表
     */
    public List<CommonRecordData> getRecordDataList() {
        // A new list is built on each call from the current counts, so the result always has
        // exactly five rows and replaces whatever setRecordDataList stored.
        recordDataList = new ArrayList<CommonRecordData>();

        // All five rows here pass true as the third argument, whereas CreditRecord passes false
        // for its first three rows; with telecomNum set to 2, this first row carries the telecom
        // label and 2.
        recordDataList.add(new CommonRecordData("电信欠费记录", telecomNum, true));
        recordDataList.add(new CommonRecordData("民事判决记录", civilJudgeNum, true));
        recordDataList.add(new CommonRecordData("强制执行记录", enforceNum, true));
        recordDataList.add(new CommonRecordData("行政处罚记录", administrativeNum, true));
        recordDataList.add(new CommonRecordData("欠税记录", owingTaxesNum, true));

        return recordDataList;
    }

    /**
     * 设置显示资料列表
     *
     * @param recordDataList 显示资料列表
     */
    public void setRecordDataList(List<CommonRecordData> recordDataList) {
        this.recordDataList = recordDataList;
    }

}
