/*
 * Holds one serializable entry. The entry has a title, a subtitle, a picture URL string, a target
 * string, two extra string slots, a string type code and an optional raw list of sub-entries, all
 * set and read through plain setters and getters. Every instance field starts null until its
 * setter runs.
 */
package com.ralbemex.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MainQuickData implements Serializable {
    /**
     * These codes are Strings running from "0" to "7", so compare them with equals; a String built
     * at run time need not be the same object as the literal.
     */
    public static final String TYPE_CREDITSALE_TYPE = "0";
    public static final String TYPE_CREDITSALE_SHOP = "1";
    public static final String TYPE_CREDITSALE_BANK = "2";
    public static final String TYPE_CREDITSALE_POINTMAIN = "3";
    public static final String TYPE_CREDITSALE_COUPON = "4";
    public static final String TYPE_CREDITSALE_MARKET = "5";
    public static final String TYPE_CREDITSALE_HOTNEWS = "6";
    public static final String TYPE_CREDITSALE_POINTLIST = "7";

    private String mTitle;
    private String mSubTitle;
    private String mPicUrl;
    private String mTarget;
    private String mExtends1;
    private String mExtends2;
    private String mType;

    /**
     * This is a raw ArrayList, so its element type is not checked and callers must agree on what
     * it holds. For this object to serialize, every element must itself be Serializable.
     */
    private ArrayList mSubListData;

    public void setTitle(String t) {
        mTitle = t;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setSubTitle(String t) {
        mSubTitle = t;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setPicUrl(String t) {
        mPicUrl = t;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setTarget(String t) {
        mTarget = t;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setExtends1(String t) {
        mExtends1 = t;
    }

    public String getExtends1() {
        return mExtends1;
    }

    public void setExtends2(String t) {
        mExtends2 = t;
    }

    public String getExtends2() {
        return mExtends2;
    }

    public void setType(String t) {
        mType = t;
    }

    public String getType() {
        return mType;
    }

    public ArrayList getmSubListData() {
        return mSubListData;
    }

    public void setmSubListData(ArrayList mSubListData) {
        this.mSubListData = mSubListData;
    }
}
