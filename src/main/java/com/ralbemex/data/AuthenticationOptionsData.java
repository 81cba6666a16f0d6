package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 身份验证问题的一个选项
 */
public class AuthenticationOptionsData implements Parcelable {

    private String option;
    private int index;

    public AuthenticationOptionsData() {
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static final Creator<AuthenticationOptionsData> CREATOR = new Creator<AuthenticationOptionsData>() {

        @Override
        public AuthenticationOptionsData createFromParcel(Parcel source) {
            AuthenticationOptionsData data = new AuthenticationOptionsData();
            data.option = source.readString();
            data.index = source.readInt();
            return data;
        }

        @Override
        public AuthenticationOptionsData[] newArray(int size) {
            return new AuthenticationOptionsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(option);
        dest.writeInt(index);
    }
}
