package com.ralbemex.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份验证问题：序号、题目、选项与已选答案（从 1 起，0 为未答）
 */
public class AuthenticationQuestionData implements Parcelable {

    private String question;
    private int index;
    private List<AuthenticationOptionsData> options = new ArrayList<AuthenticationOptionsData>();
    private int answer;

    public AuthenticationQuestionData() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<AuthenticationOptionsData> getOptions() {
        return options;
    }

    public void setOptions(List<AuthenticationOptionsData> options) {
        this.options = options;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public static final Creator<AuthenticationQuestionData> CREATOR = new Creator<AuthenticationQuestionData>() {

        @Override
        public AuthenticationQuestionData createFromParcel(Parcel source) {
            AuthenticationQuestionData data = new AuthenticationQuestionData();
            data.question = source.readString();
            data.index = source.readInt();
            source.readTypedList(data.options, AuthenticationOptionsData.CREATOR);
            data.answer = source.readInt();
            return data;
        }

        @Override
        public AuthenticationQuestionData[] newArray(int size) {
            return new AuthenticationQuestionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeInt(index);
        dest.writeTypedList(options);
        dest.writeInt(answer);
    }
}
