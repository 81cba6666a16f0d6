/*
 * Holds seven floats for showing one salary result, three of them values for a pie chart, with
 * plain accessors and Parcel support. Nothing is computed here, so callers must set values that
 * agree with each other, such as pie values derived from the same money and baoXianPerSum.
 */
package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WuXianShowDate implements Parcelable{

    private float money;//月薪
    private float baoXianPerSum;//保险金额合计
    private float taxRate;           //税率
    private float fastReduce;        //速算扣除数
    private float pieDateBaoXian;//保险金额      换算成比例后
    private float pieDateGeShui;//个人所得税
    private float pieDateShuiHou;//税后收入
    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getBaoXianPerSum() {
        return baoXianPerSum;
    }


    public void setBaoXianPerSum(float baoXianPerSum) {
        this.baoXianPerSum = baoXianPerSum;
    }


    public float getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(float taxRate) {
        this.taxRate = taxRate;
    }

    public float getFastReduce() {
        return fastReduce;
    }

    public void setFastReduce(float fastReduce) {
        this.fastReduce = fastReduce;
    }

    public float getPieDateBaoXian() {
        return pieDateBaoXian;
    }

    public void setPieDateBaoXian(float pieDateBaoXian) {
        this.pieDateBaoXian = pieDateBaoXian;
    }

    public float getPieDateGeShui() {
        return pieDateGeShui;
    }

    public void setPieDateGeShui(float pieDateGeShui) {
        this.pieDateGeShui = pieDateGeShui;
    }

    public float getPieDateShuiHou() {
        return pieDateShuiHou;
    }

    public void setPieDateShuiHou(float pieDateShuiHou) {
        this.pieDateShuiHou = pieDateShuiHou;
    }

    /**
     * Returns 0 because only floats are held, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three pie values first and then money, baoXianPerSum, taxRate and fastReduce,
     * which is not declaration order. The Parcel constructor mirrors this order, and both must
     * change together or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.pieDateBaoXian);
        dest.writeFloat(this.pieDateGeShui);
        dest.writeFloat(this.pieDateShuiHou);
        dest.writeFloat(this.money);
        dest.writeFloat(this.baoXianPerSum);
        dest.writeFloat(this.taxRate);
        dest.writeFloat(this.fastReduce);
    }

    public WuXianShowDate() {
    }

    /**
     * Reads the seven floats positionally in the writeToParcel order, so the fourth value read
     * becomes money.
     */
    protected WuXianShowDate(Parcel in) {
        this.pieDateBaoXian = in.readFloat();
        this.pieDateGeShui = in.readFloat();
        this.pieDateShuiHou = in.readFloat();
        this.money = in.readFloat();
        this.baoXianPerSum = in.readFloat();
        this.taxRate = in.readFloat();
        this.fastReduce = in.readFloat();
    }

    /**
     * Android finds CREATOR by name to rebuild instances. newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<WuXianShowDate> CREATOR = new Parcelable.Creator<WuXianShowDate>() {
        @Override
        public WuXianShowDate createFromParcel(Parcel source) {
            return new WuXianShowDate(source);
        }

        @Override
        public WuXianShowDate[] newArray(int size) {
            return new WuXianShowDate[size];
        }
    };
}
