/*
 * Holds one quick item: a title, a subtitle, a picture string, a target string and an int local
 * picture. mLocalPic starts at -1 until setLocalPic runs, mSubTitle starts null, and the other
 * strings start empty.
 */
package com.ralbemex.data;

public class QuickItemData {

    private String mTitle="";
    private String mSubTitle;
    private int mLocalPic=-1;
    private String mPic="";
    private String mTarget="";

    public void setTitle(String t){
        mTitle=t;
    }

    public String getTitle(){
        return mTitle;
    }

    public void setSubTitle(String t){
        mSubTitle=t;
    }

    public String getSubTitle(){
        return mSubTitle;
    }

    public void setPic(String t){
        mPic=t;
    }
    public String getPic(){
        return mPic;
    }

    public void setTarget(String t){
        mTarget=t;
    }
    public String getTarget(){
        return mTarget;
    }

    public void setLocalPic(int t){
        mLocalPic=t;
    }

    public int getLocalPic(){
        return mLocalPic;
    }
}
