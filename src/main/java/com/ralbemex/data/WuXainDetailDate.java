/*
 * Holds one city's social-insurance figures: a personal and a company value for each of six
 * contribution categories, the low and high bounds of two contribution bases, and the city name.
 * Values enter through setters or the Parcel constructor and leave through getters, toString or
 * writeToParcel. Parcel reads are positional and carry no field names, so writeToParcel and the
 * Parcel constructor must keep the same field order. CREATOR connects the two when Android
 * rebuilds an instance.
 */
package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WuXainDetailDate implements Parcelable{

    /**
     * Every float field starts at 0 and cityName at null until a setter or the Parcel constructor
     * fills it. No setter checks sign or range, or that a minimum stays at or below its maximum.
     */
    private float yanglaoPerson;     //养老个人缴纳
    private float yanglaoCompany;    //养老单位缴纳
    private float medicalPerson;     //医疗个人缴纳
    private float medicalCompany;  //医疗单位缴纳
    private float unemploymentPerson;//失业个人缴纳
    private float unemploymentCompany;//失业单位缴纳
    private float  gongShangPerson;    //工伤个人缴纳
    private float  gongShangCompany;   //工伤单位缴纳
    private float  birthPerson;        //生育个人缴纳
    private float  birthCompany;       //生育单位缴纳
    private float jiJinPerson;         //公积金个人缴纳
    private float jiJinCompany;         //公积金单位缴纳
    private float  shebaoMin;        //社保基数最低
    private float  shebaoMax;           //社保基数最高
    private float  gongJiJinMin;          //公积金基数最低
    private float  gongJiJinMax;     //公积金基数最高
    /**
     * cityName is the only reference field. It travels through the Parcel but is left out of
     * toString.
     */
    private String cityName;

    public float getYanglaoPerson() {
        return yanglaoPerson;
    }

    public float getYanglaoCompany() {
        return yanglaoCompany;
    }

    public float getMedicalPerson() {
        return medicalPerson;
    }

    public float getMedicalCompany() {
        return medicalCompany;
    }

    public float getUnemploymentPerson() {
        return unemploymentPerson;
    }

    public float getUnemploymentCompany() {
        return unemploymentCompany;
    }

    public float getGongShangPerson() {
        return gongShangPerson;
    }

    public float getGongShangCompany() {
        return gongShangCompany;
    }

    public float getBirthPerson() {
        return birthPerson;
    }

    public float getBirthCompany() {
        return birthCompany;
    }

    public float getJiJinPerson() {
        return jiJinPerson;
    }

    public float getJiJinCompany() {
        return jiJinCompany;
    }

    public float getShebaoMin() {
        return shebaoMin;
    }

    public float getShebaoMax() {
        return shebaoMax;
    }

    public float getGongJiJinMin() {
        return gongJiJinMin;
    }

    public float getGongJiJinMax() {
        return gongJiJinMax;
    }

    public void setYanglaoPerson(float yanglaoPerson) {
        this.yanglaoPerson = yanglaoPerson;
    }

    public void setYanglaoCompany(float yanglaoCompany) {
        this.yanglaoCompany = yanglaoCompany;
    }

    public void setMedicalPerson(float medicalPerson) {
        this.medicalPerson = medicalPerson;
    }

    public void setMedicalCompany(float medicalCompany) {
        this.medicalCompany = medicalCompany;
    }

    public void setUnemploymentPerson(float unemploymentPerson) {
        this.unemploymentPerson = unemploymentPerson;
    }

    public void setUnemploymentCompany(float unemploymentCompany) {
        this.unemploymentCompany = unemploymentCompany;
    }

    public void setGongShangPerson(float gongShangPerson) {
        this.gongShangPerson = gongShangPerson;
    }

    public void setGongShangCompany(float gongShangCompany) {
        this.gongShangCompany = gongShangCompany;
    }

    public void setBirthPerson(float birthPerson) {
        this.birthPerson = birthPerson;
    }

    public void setBirthCompany(float birthCompany) {
        this.birthCompany = birthCompany;
    }

    public void setJiJinPerson(float jiJinPerson) {
        this.jiJinPerson = jiJinPerson;
    }

    public void setJiJinCompany(float jiJinCompany) {
        this.jiJinCompany = jiJinCompany;
    }

    public void setShebaoMin(float shebaoMin) {
        this.shebaoMin = shebaoMin;
    }

    public void setShebaoMax(float shebaoMax) {
        this.shebaoMax = shebaoMax;
    }

    public void setGongJiJinMin(float gongJiJinMin) {
        this.gongJiJinMin = gongJiJinMin;
    }

    public void setGongJiJinMax(float gongJiJinMax) {
        this.gongJiJinMax = gongJiJinMax;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Lists all sixteen float fields in declaration order but not cityName, so instances for two
     * different cities with equal figures print the same text.
     */
    @Override
    public String toString() {
        return "WuXainDetailDate{" +
                "yanglaoPerson=" + yanglaoPerson +
                ", yanglaoCompany=" + yanglaoCompany +
                ", medicalPerson=" + medicalPerson +
                ", medicalCompany=" + medicalCompany +
                ", unemploymentPerson=" + unemploymentPerson +
                ", unemploymentCompany=" + unemploymentCompany +
                ", gongShangPerson=" + gongShangPerson +
                ", gongShangCompany=" + gongShangCompany +
                ", birthPerson=" + birthPerson +
                ", birthCompany=" + birthCompany +
                ", jiJinPerson=" + jiJinPerson +
                ", jiJinCompany=" + jiJinCompany +
                ", shebaoMin=" + shebaoMin +
                ", shebaoMax=" + shebaoMax +
                ", gongJiJinMin=" + gongJiJinMin +
                ", gongJiJinMax=" + gongJiJinMax +
                '}';
    }

    /**
     * Returns 0 because the object holds only floats and a String, with no file descriptors for
     * Android to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes cityName first and then the sixteen floats in declaration order. The Parcel
     * constructor reads them back in exactly this sequence. Adding, removing or reordering a field
     * here without the same change there shifts every later value into the wrong field. The flags
     * argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so an unset cityName is written as null and read back
        // as null.
        dest.writeString(this.cityName);
        dest.writeFloat(this.yanglaoPerson);
        dest.writeFloat(this.yanglaoCompany);
        dest.writeFloat(this.medicalPerson);
        dest.writeFloat(this.medicalCompany);
        dest.writeFloat(this.unemploymentPerson);
        dest.writeFloat(this.unemploymentCompany);
        dest.writeFloat(this.gongShangPerson);
        dest.writeFloat(this.gongShangCompany);
        dest.writeFloat(this.birthPerson);
        dest.writeFloat(this.birthCompany);
        dest.writeFloat(this.jiJinPerson);
        dest.writeFloat(this.jiJinCompany);
        dest.writeFloat(this.shebaoMin);
        dest.writeFloat(this.shebaoMax);
        dest.writeFloat(this.gongJiJinMin);
        dest.writeFloat(this.gongJiJinMax);
    }

    /**
     * Leaves every value at its default so the caller can fill it through setters.
     */
    public WuXainDetailDate() {
    }

    /**
     * Reads the String and then sixteen floats in the order writeToParcel wrote them. For example,
     * the thirteenth float read lands in shebaoMin only because shebaoMin is also the thirteenth
     * float written. The constructor is protected, so outside code builds instances through
     * CREATOR or the public constructor.
     */
    protected WuXainDetailDate(Parcel in) {
        this.cityName = in.readString();
        this.yanglaoPerson = in.readFloat();
        this.yanglaoCompany = in.readFloat();
        this.medicalPerson = in.readFloat();
        this.medicalCompany = in.readFloat();
        this.unemploymentPerson = in.readFloat();
        this.unemploymentCompany = in.readFloat();
        this.gongShangPerson = in.readFloat();
        this.gongShangCompany = in.readFloat();
        this.birthPerson = in.readFloat();
        this.birthCompany = in.readFloat();
        this.jiJinPerson = in.readFloat();
        this.jiJinCompany = in.readFloat();
        this.shebaoMin = in.readFloat();
        this.shebaoMax = in.readFloat();
        this.gongJiJinMin = in.readFloat();
        this.gongJiJinMax = in.readFloat();
    }

    /**
     * Android looks up this static field by name to turn a Parcel back into this type.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<WuXainDetailDate> CREATOR = new Parcelable.Creator<WuXainDetailDate>() {
        @Override
        public WuXainDetailDate createFromParcel(Parcel source) {
            return new WuXainDetailDate(source);
        }

        @Override
        public WuXainDetailDate[] newArray(int size) {
            return new WuXainDetailDate[size];
        }
    };
}
