package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一类记录的明细：标题与逐条说明
 */
public class RecordDetail implements Parcelable, Serializable {

    private String detailTitle;
    private ArrayList<String> detailList = new ArrayList<String>();

    public RecordDetail() {
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public List<String> getDetailList() {
        return detailList;
    }

    public int getDetailCount() {
        return detailList.size();
    }

    public static final Creator<RecordDetail> CREATOR = new Creator<RecordDetail>() {

        @Override
        public RecordDetail createFromParcel(Parcel source) {
            RecordDetail detail = new RecordDetail();
            detail.detailTitle = source.readString();
            source.readStringList(detail.detailList);
            return detail;
        }

        @Override
        public RecordDetail[] newArray(int size) {
            return new RecordDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detailTitle);
        dest.writeStringList(detailList);
    }
}
