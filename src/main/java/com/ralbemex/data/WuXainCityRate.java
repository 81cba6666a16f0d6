/*
 * Holds one city's name, an id string and a nested RateEntity of sixteen string values, and moves
 * them between Android components as a Parcelable. The outer object writes its two strings and
 * then the nested entity through writeParcelable, and reads them back in the same order, so the
 * entity travels inside the outer parcel. RateEntity parcels its own sixteen strings the same way,
 * with its own CREATOR. Every field starts null until a setter or the Parcel constructor fills it.
 */
package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WuXainCityRate implements Parcelable {

    private String cityName;
    private String id;
    /**
     * May be null: writeParcelable and readParcelable carry a null value through as null, so a
     * city without rates still parcels.
     */
    private RateEntity rate;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRate(RateEntity rate) {
        this.rate = rate;
    }

    public String getCityName() {
        return cityName;
    }

    public String getId() {
        return id;
    }

    public RateEntity getRate() {
        return rate;
    }

    /**
     * Returns 0 since neither this object nor the nested entity writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order city name, id, rate must match WuXainCityRate(Parcel). A Parcel stores no
        // field names, so any mismatch reads the wrong data into each later field.
        dest.writeString(this.cityName);
        dest.writeString(this.id);
        // writeParcelable records the entity's class name before its data. That is why the read
        // side passes RateEntity's class loader, so readParcelable can resolve that name.
        dest.writeParcelable(this.rate, 0);
    }

    /**
     * Leaves every field null for callers to fill through the setters.
     */
    public WuXainCityRate() {
    }

    protected WuXainCityRate(Parcel in) {
        this.cityName = in.readString();
        this.id = in.readString();
        this.rate = in.readParcelable(RateEntity.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR by name when unparceling a WuXainCityRate; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<WuXainCityRate> CREATOR = new Creator<WuXainCityRate>() {
        @Override
        public WuXainCityRate createFromParcel(Parcel source) {
            return new WuXainCityRate(source);
        }

        @Override
        public WuXainCityRate[] newArray(int size) {
            return new WuXainCityRate[size];
        }
    };

    /**
     * Static nested entity of sixteen rate values, grouped as Company and Person pairs plus Max
     * and Min pairs, all kept as Strings. Any numeric use requires callers to parse them, and a
     * null or non-numeric value is passed through untouched.
     */
    public static class RateEntity implements Parcelable {

        private String birthCompany;
        private String birthPerson;
        private String gongJiJinMax;
        private String gongJiJinMin;
        private String gongShangCompany;
        private String gongShangPerson;
        private String jiJinCompany;
        private String jiJinPerson;
        private String medicalCompany;
        private String medicalPerson;
        private String shebaoMax;
        private String shebaoMin;
        private String unemploymentCompany;
        private String unemploymentPerson;
        private String yanglaoCompany;
        private String yanglaoPerson;

        /**
         * Setters and getters only store and return. No check ties a Max to its Min or a Company
         * value to its Person value.
         */
        public void setBirthCompany(String birthCompany) {
            this.birthCompany = birthCompany;
        }

        public void setBirthPerson(String birthPerson) {
            this.birthPerson = birthPerson;
        }

        public void setGongJiJinMax(String gongJiJinMax) {
            this.gongJiJinMax = gongJiJinMax;
        }

        public void setGongJiJinMin(String gongJiJinMin) {
            this.gongJiJinMin = gongJiJinMin;
        }

        public void setGongShangCompany(String gongShangCompany) {
            this.gongShangCompany = gongShangCompany;
        }

        public void setGongShangPerson(String gongShangPerson) {
            this.gongShangPerson = gongShangPerson;
        }

        public void setJiJinCompany(String jiJinCompany) {
            this.jiJinCompany = jiJinCompany;
        }

        public void setJiJinPerson(String jiJinPerson) {
            this.jiJinPerson = jiJinPerson;
        }

        public void setMedicalCompany(String medicalCompany) {
            this.medicalCompany = medicalCompany;
        }

        public void setMedicalPerson(String medicalPerson) {
            this.medicalPerson = medicalPerson;
        }

        public void setShebaoMax(String shebaoMax) {
            this.shebaoMax = shebaoMax;
        }

        public void setShebaoMin(String shebaoMin) {
            this.shebaoMin = shebaoMin;
        }

        public void setUnemploymentCompany(String unemploymentCompany) {
            this.unemploymentCompany = unemploymentCompany;
        }

        public void setUnemploymentPerson(String unemploymentPerson) {
            this.unemploymentPerson = unemploymentPerson;
        }

        public void setYanglaoCompany(String yanglaoCompany) {
            this.yanglaoCompany = yanglaoCompany;
        }

        public void setYanglaoPerson(String yanglaoPerson) {
            this.yanglaoPerson = yanglaoPerson;
        }

        public String getBirthCompany() {
            return birthCompany;
        }

        public String getBirthPerson() {
            return birthPerson;
        }

        public String getGongJiJinMax() {
            return gongJiJinMax;
        }

        public String getGongJiJinMin() {
            return gongJiJinMin;
        }

        public String getGongShangCompany() {
            return gongShangCompany;
        }

        public String getGongShangPerson() {
            return gongShangPerson;
        }

        public String getJiJinCompany() {
            return jiJinCompany;
        }

        public String getJiJinPerson() {
            return jiJinPerson;
        }

        public String getMedicalCompany() {
            return medicalCompany;
        }

        public String getMedicalPerson() {
            return medicalPerson;
        }

        public String getShebaoMax() {
            return shebaoMax;
        }

        public String getShebaoMin() {
            return shebaoMin;
        }

        public String getUnemploymentCompany() {
            return unemploymentCompany;
        }

        public String getUnemploymentPerson() {
            return unemploymentPerson;
        }

        public String getYanglaoCompany() {
            return yanglaoCompany;
        }

        public String getYanglaoPerson() {
            return yanglaoPerson;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Sixteen strings go out in declaration order, and RateEntity(Parcel) reads them in
            // the same order. Since every field is a String, a swapped pair would still read
            // without error but put values in the wrong fields.
            dest.writeString(this.birthCompany);
            dest.writeString(this.birthPerson);
            dest.writeString(this.gongJiJinMax);
            dest.writeString(this.gongJiJinMin);
            dest.writeString(this.gongShangCompany);
            dest.writeString(this.gongShangPerson);
            dest.writeString(this.jiJinCompany);
            dest.writeString(this.jiJinPerson);
            dest.writeString(this.medicalCompany);
            dest.writeString(this.medicalPerson);
            dest.writeString(this.shebaoMax);
            dest.writeString(this.shebaoMin);
            dest.writeString(this.unemploymentCompany);
            dest.writeString(this.unemploymentPerson);
            dest.writeString(this.yanglaoCompany);
            dest.writeString(this.yanglaoPerson);
        }

        /**
         * Public no-argument constructor for callers; unparceling goes through the protected
         * Parcel constructor instead.
         */
        public RateEntity() {
        }

        /**
         * Mirrors writeToParcel with one read per write; a null string written for any field reads
         * back as null.
         */
        protected RateEntity(Parcel in) {
            this.birthCompany = in.readString();
            this.birthPerson = in.readString();
            this.gongJiJinMax = in.readString();
            this.gongJiJinMin = in.readString();
            this.gongShangCompany = in.readString();
            this.gongShangPerson = in.readString();
            this.jiJinCompany = in.readString();
            this.jiJinPerson = in.readString();
            this.medicalCompany = in.readString();
            this.medicalPerson = in.readString();
            this.shebaoMax = in.readString();
            this.shebaoMin = in.readString();
            this.unemploymentCompany = in.readString();
            this.unemploymentPerson = in.readString();
            this.yanglaoCompany = in.readString();
            this.yanglaoPerson = in.readString();
        }

        /**
         * Used both by the framework and by readParcelable in the outer class to rebuild the
         * entity from its parcel data.
         */
        public static final Creator<RateEntity> CREATOR = new Creator<RateEntity>() {
            @Override
            public RateEntity createFromParcel(Parcel source) {
                return new RateEntity(source);
            }

            @Override
            public RateEntity[] newArray(int size) {
                return new RateEntity[size];
            }
        };
    }
}
