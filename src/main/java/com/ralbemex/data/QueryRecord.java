/*
 * Builds a serializable query record. Its detail list is seeded from two string resources at
 * construction, and its summary list is rebuilt from two counters each time it is read. Callers
 * set organizationNum and personalNum first, then call getRecordDataList to get entries that carry
 * those counts under two fixed labels.
 */
package com.ralbemex.data;

import android.content.Context;
import android.content.res.Resources;

import com.ralbemex.fwdkjsq.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryRecord implements Serializable{
    private List<RecordDetail> recordDetailList;
    private List<CommonRecordData> recordDataList;
    private int organizationNum;
    private int personalNum;
    public QueryRecord(Context context){
        // The Context is used only here, to read the two titles, and is not stored, so the record
        // keeps no reference to it.
        Resources resources=context.getResources();
        recordDetailList=new ArrayList<>();
        RecordDetail detail1=new RecordDetail();
        detail1.setDetailTitle(resources.getString(R.string.detail_query_1));

        RecordDetail detail2=new RecordDetail();
        detail2.setDetailTitle(resources.getString(R.string.detail_query_2));

        recordDetailList.add(detail1);
        recordDetailList.add(detail2);

    }

    public int getOrganizationNum() {
        return organizationNum;
    }

    public void setOrganizationNum(int organizationNum) {
        this.organizationNum = organizationNum;
    }

    public int getPersonalNum() {
        return personalNum;
    }

    public void setPersonalNum(int personalNum) {
        this.personalNum = personalNum;
    }

    public List<RecordDetail> getRecordDetailList() {
        return recordDetailList;
    }

    public void setRecordDetailList(List<RecordDetail> recordDetailList) {
        this.recordDetailList = recordDetailList;
    }

    public List<CommonRecordData> getRecordDataList() {
        // A fresh list is built on every call from the current counters, so it replaces anything
        // passed to setRecordDataList. For example, with organizationNum 3 and personalNum 1 it
        // holds two entries with counts 3 and 1, both flagged false.
        recordDataList=new ArrayList<>();
        CommonRecordData commonRecordData1=new CommonRecordData("机构查询",organizationNum,false);
        CommonRecordData commonRecordData2=new CommonRecordData("个人查询",personalNum,false);
        recordDataList.add(commonRecordData1);
        recordDataList.add(commonRecordData2);
        return recordDataList;
    }

    public void setRecordDataList(List<CommonRecordData> recordDataList) {
        this.recordDataList = recordDataList;
    }
}
