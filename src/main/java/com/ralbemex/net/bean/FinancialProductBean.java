package com.ralbemex.net.bean;

/**
 * 理财产品（getFinProList.go 的 data 项，字段名即 JSON 键）
 */
public class FinancialProductBean {

    private String pid;
    private String pName;
    private String pLogo;
    private int pPriority;
    private String yearRate;
    private String dayProfit;
    private int profitNum;
    private int convenienceNum;
    private int inTimeNum;
    private int safeNum;
    private String historyDate;
    private String historyProfit;
    private String pMinValue;
    private String pCachNum;
    private String pCachTime;
    private String pBindFund;
    private String pBackground;
    private String pAnalysis;
    private String startPerson;

    public String getPid() {
        return pid;
    }

    public String getPName() {
        return pName;
    }

    public String getPLogo() {
        return pLogo;
    }

    public int getPPriority() {
        return pPriority;
    }

    public String getYearRate() {
        return yearRate;
    }

    public String getDayProfit() {
        return dayProfit;
    }

    public int getProfitNum() {
        return profitNum;
    }

    public void setProfitNum(int profitNum) {
        this.profitNum = profitNum;
    }

    public int getConvenienceNum() {
        return convenienceNum;
    }

    public void setConvenienceNum(int convenienceNum) {
        this.convenienceNum = convenienceNum;
    }

    public int getInTimeNum() {
        return inTimeNum;
    }

    public void setInTimeNum(int inTimeNum) {
        this.inTimeNum = inTimeNum;
    }

    public int getSafeNum() {
        return safeNum;
    }

    public void setSafeNum(int safeNum) {
        this.safeNum = safeNum;
    }

    public String getHistoryDate() {
        return historyDate;
    }

    public String getHistoryProfit() {
        return historyProfit;
    }

    public String getPMinValue() {
        return pMinValue;
    }

    public String getPCachNum() {
        return pCachNum;
    }

    public String getPCachTime() {
        return pCachTime;
    }

    public String getPBindFund() {
        return pBindFund;
    }

    public String getPBackground() {
        return pBackground;
    }

    public String getPAnalysis() {
        return pAnalysis;
    }

    public String getStartPerson() {
        return startPerson;
    }
}
