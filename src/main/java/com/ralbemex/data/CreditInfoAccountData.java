package com.ralbemex.data;

import java.io.Serializable;
import java.util.Date;

/**
 * 一个征信账号及其最新的信用报告
 */
public class CreditInfoAccountData implements Serializable {

    private CreditRecord creditRecord;
    private LoanRecord loanRecord;
    private CommonalityRecord commonalityRecord;
    private QueryRecord queryRecord;
    private int reportNum;
    private String account;
    private String reportId;
    private Date lastUpdateTime;
    private int badPointsNum;
    private String name;
    private String maritalStatus;
    private String idCardNum;
    private String idCardType;
    private int state;

    public CreditRecord getCreditRecord() {
        return creditRecord;
    }

    public void setCreditRecord(CreditRecord creditRecord) {
        this.creditRecord = creditRecord;
    }

    public LoanRecord getLoanRecord() {
        return loanRecord;
    }

    public void setLoanRecord(LoanRecord loanRecord) {
        this.loanRecord = loanRecord;
    }

    public CommonalityRecord getCommonalityRecord() {
        return commonalityRecord;
    }

    public void setCommonalityRecord(CommonalityRecord commonalityRecord) {
        this.commonalityRecord = commonalityRecord;
    }

    public QueryRecord getQueryRecord() {
        return queryRecord;
    }

    public void setQueryRecord(QueryRecord queryRecord) {
        this.queryRecord = queryRecord;
    }

    public int getReportNum() {
        return reportNum;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getBadPointsNum() {
        return badPointsNum;
    }

    public void setBadPointsNum(int badPointsNum) {
        this.badPointsNum = badPointsNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public int getState() {
        return state;
    }
}
