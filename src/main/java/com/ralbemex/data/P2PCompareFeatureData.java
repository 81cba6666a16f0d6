/*
 * Plain holder for one comparison row. It has a title, an int picture value, and two side-by-side
 * sets of title, subtitle and name strings suffixed 01 and 02.
 */
package com.ralbemex.data;

public class P2PCompareFeatureData {
    private String mTitle = "";
    /**
     * Every String field starts as an empty string and mPic starts at 0, so getters return
     * non-null text unless a setter was given null.
     */
    private int mPic = 0;
    private String mPtitle01 = "";
    private String mPtitle02 = "";
    private String mPSubtitle01 = "";
    private String mPSubtitle02 = "";
    private String mPname01 = "";
    private String mPname02 = "";

    public P2PCompareFeatureData() {
    }

    public void setTitle(String t) {
        mTitle = t;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setPic(int t) {
        mPic = t;
    }

    public int getPic() {
        return mPic;
    }

    /**
     * The 01 and 02 setters fill the two sides independently; nothing pairs them or checks that
     * both sides are set.
     */
    public void setPtitle01(String t){
        mPtitle01 = t;
    }
    public String getPtitle01(){
        return mPtitle01;
    }
    public void setPtitle02(String t){
        mPtitle02 = t;
    }
    public String getPtitle02(){
        return mPtitle02;
    }

    public void setPSubtitle01(String t){
        mPSubtitle01 = t;
    }
    public String getPSubtitle01(){
        return mPSubtitle01;
    }
    public void setPSubtitle02(String t){
        mPSubtitle02 = t;
    }
    public String getPSubtitle02(){
        return mPSubtitle02;
    }
    public void setPname01(String p){
        mPname01=p;
    }
    public String getPname01(){
        return mPname01;
    }
    public void setPname02(String p){
        mPname02=p;
    }
    public String getPname02(){
        return mPname02;
    }

}
