/*
 * Holds one comparison row: a title, two values to compare and a unit description, all kept as
 * Strings, so callers format and parse any numbers themselves. It has only accessors and, unlike
 * the record classes beside it, does not implement Serializable.
 */
package com.ralbemex.data;

/**
 * 对照数据
 *
 */
public class CompareSupportChartData {

    // 标题
    private String mTitle;
    // 比较value1
    private String mValue1;
    // 比较value2
    private String mValue2;
    // value单位
    private String mUintDesc;

    /**
     * Values default to "0" rather than empty, so a row that was never filled still holds text
     * that reads as zero.
     */
    public CompareSupportChartData() {
        mTitle = "";
        mValue1 = "0";
        mValue2 = "0";
        mUintDesc = "";
    }

    /**
     * Stores the arguments as given with no checks, so passing null here makes the matching getter
     * return null.
     */
    public CompareSupportChartData(String title, String value1, String value2, String unitDesc) {
        mTitle = title;
        mValue1 = value1;
        mValue2 = value2;
        mUintDesc = unitDesc;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * 返回标题
     *
     * @return
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 设置Value1
     */
    public void setValue1(String value) {
        mValue1 = value;
    }

    /**
     * 返回Value1
     *
     * @return
     */
    public String getValue1() {
        return mValue1;
    }

    /**
     * 设置mValue2
     */
    public void setValue2(String value) {
        mValue2 = value;
    }

    /**
     * 返回mValue2
     *
     * @return
     */
    public String getValue2() {
        return mValue2;
    }

    /**
     * 设置单位描述
     */
    public void setUintDesc(String desc) {
        mUintDesc = desc;
    }

    /**
     * 返回单位描述
     *
     * @return
     */
    public String getUintDesc() {
        return mUintDesc;
    }

}
