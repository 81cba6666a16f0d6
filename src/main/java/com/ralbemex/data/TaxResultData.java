/*
 * Carries one tax result between Android components as a Parcelable. It holds an int type, several
 * double amounts (most paired with a detail string), a separate sum and a city name. Values are
 * only stored: nothing here computes sum from the amounts, so whoever fills the object must set
 * it. writeToParcel and the Parcel constructor must keep the same field order, and toString lists
 * every field.
 */
package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TaxResultData implements Parcelable {
    /**
     * All doubles start at 0.0 and all strings start empty, so an unfilled result parcels and
     * prints as zeros and blanks rather than nulls.
     */
    private int type = 0;
    private double qiShui = 0.00;
    private String qiShuiDetail = "";
    private double zengZhiShui = 0.00;
    private String zengZhiShuiDetail = "";
    private double geRenShui = 0.00;
    private String geRenShuiDetail = "";

    private double zongHeDi = 0.00;
    private String zongHeDiDetail = "";
    private double fangWuWeiXiu = 0.00;
    private String fangWuWeiXiuDetail = "";
    private double jiaoYiFei = 0.00;
    private String jiaoYiFeiDetail = "";
    /**
     * chanQuanFei is the one amount with no matching detail string, so it is written and read with
     * no string after it.
     */
    private double chanQuanFei = 0.00;

    /**
     * Kept independently of the amounts above; only setSum changes it, and no other setter updates
     * it.
     */
    private double sum = 0.00;

    private String city = "";

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public TaxResultData() {

    }

    public int getType() {
        return type;
    }

    public void setType(int t) {
        type = t;
    }

    public double getQiShui() {
        return qiShui;
    }

    public void setQiShui(double t) {
        qiShui = t;
    }

    public double getZengZhiShui() {
        return zengZhiShui;
    }

    public void setZengZhiShui(double t) {
        zengZhiShui = t;
    }

    public double getGeRenShui() {
        return geRenShui;
    }

    public void setGeRenShui(double t) {
        geRenShui = t;
    }

    public double getZongHeDi() {
        return zongHeDi;
    }

    public void setZongHeDi(double t) {
        zongHeDi = t;
    }

    public double getFangWuWeiXiu() {
        return fangWuWeiXiu;
    }

    public void setFangWuWeiXiu(double t) {
        fangWuWeiXiu = t;
    }

    public double getJiaoYiFei() {
        return jiaoYiFei;
    }

    public void setJiaoYiFei(double t) {
        jiaoYiFei = t;
    }

    public double getChanQuanFei() {
        return chanQuanFei;
    }

    public void setChanQuanFei(double t) {
        chanQuanFei = t;
    }

    public String getQiShuiDetail() {
        return qiShuiDetail;
    }

    public void setQiShuiDetail(String qiShuiDetail) {
        this.qiShuiDetail = qiShuiDetail;
    }

    public String getZengZhiShuiDetail() {
        return zengZhiShuiDetail;
    }

    public void setZengZhiShuiDetail(String zengZhiShuiDetail) {
        this.zengZhiShuiDetail = zengZhiShuiDetail;
    }

    public String getGeRenShuiDetail() {
        return geRenShuiDetail;
    }

    public void setGeRenShuiDetail(String geRenShuiDetail) {
        this.geRenShuiDetail = geRenShuiDetail;
    }

    public String getZongHeDiDetail() {
        return zongHeDiDetail;
    }

    public void setZongHeDiDetail(String zongHeDiDetail) {
        this.zongHeDiDetail = zongHeDiDetail;
    }

    public String getFangWuWeiXiuDetail() {
        return fangWuWeiXiuDetail;
    }

    public void setFangWuWeiXiuDetail(String fangWuWeiXiuDetail) {
        this.fangWuWeiXiuDetail = fangWuWeiXiuDetail;
    }

    public String getJiaoYiFeiDetail() {
        return jiaoYiFeiDetail;
    }

    public void setJiaoYiFeiDetail(String jiaoYiFeiDetail) {
        this.jiaoYiFeiDetail = jiaoYiFeiDetail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return "TaxResultData{" +
                "type=" + type +
                ", qiShui=" + qiShui +
                ", qiShuiDetail='" + qiShuiDetail + '\'' +
                ", zengZhiShui=" + zengZhiShui +
                ", zengZhiShuiDetail='" + zengZhiShuiDetail + '\'' +
                ", geRenShui=" + geRenShui +
                ", geRenShuiDetail='" + geRenShuiDetail + '\'' +
                ", zongHeDi=" + zongHeDi +
                ", zongHeDiDetail='" + zongHeDiDetail + '\'' +
                ", fangWuWeiXiu=" + fangWuWeiXiu +
                ", fangWuWeiXiuDetail='" + fangWuWeiXiuDetail + '\'' +
                ", jiaoYiFei=" + jiaoYiFei +
                ", jiaoYiFeiDetail='" + jiaoYiFeiDetail + '\'' +
                ", chanQuanFei=" + chanQuanFei +
                ", sum=" + sum +
                ", city='" + city + '\'' +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sixteen values go out in a fixed order: the int type, then each amount followed by its
        // detail string, then chanQuanFei, sum and city. Parcel data carries no field names, so
        // adding, removing or reordering a write without the same change in TaxResultData(Parcel)
        // shifts every later read.
        dest.writeInt(this.type);
        dest.writeDouble(this.qiShui);
        dest.writeString(this.qiShuiDetail);
        dest.writeDouble(this.zengZhiShui);
        dest.writeString(this.zengZhiShuiDetail);
        dest.writeDouble(this.geRenShui);
        dest.writeString(this.geRenShuiDetail);
        dest.writeDouble(this.zongHeDi);
        dest.writeString(this.zongHeDiDetail);
        dest.writeDouble(this.fangWuWeiXiu);
        dest.writeString(this.fangWuWeiXiuDetail);
        dest.writeDouble(this.jiaoYiFei);
        dest.writeString(this.jiaoYiFeiDetail);
        dest.writeDouble(this.chanQuanFei);
        dest.writeDouble(this.sum);
        dest.writeString(this.city);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. For example, the third read
     * must be readString for qiShuiDetail because the third write was writeString. A string
     * written as null reads back as null, so the empty default is lost if a setter stored null
     * before parceling.
     */
    protected TaxResultData(Parcel in) {
        this.type = in.readInt();
        this.qiShui = in.readDouble();
        this.qiShuiDetail = in.readString();
        this.zengZhiShui = in.readDouble();
        this.zengZhiShuiDetail = in.readString();
        this.geRenShui = in.readDouble();
        this.geRenShuiDetail = in.readString();
        this.zongHeDi = in.readDouble();
        this.zongHeDiDetail = in.readString();
        this.fangWuWeiXiu = in.readDouble();
        this.fangWuWeiXiuDetail = in.readString();
        this.jiaoYiFei = in.readDouble();
        this.jiaoYiFeiDetail = in.readString();
        this.chanQuanFei = in.readDouble();
        this.sum = in.readDouble();
        this.city = in.readString();
    }

    /**
     * Android looks up this field by name when unparceling, so it must stay public, static and
     * named CREATOR. createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<TaxResultData> CREATOR = new Creator<TaxResultData>() {
        @Override
        public TaxResultData createFromParcel(Parcel source) {
            return new TaxResultData(source);
        }

        @Override
        public TaxResultData[] newArray(int size) {
            return new TaxResultData[size];
        }
    };
}
