package com.ralbemex.data;

import java.io.Serializable;

/**
 * 信用报告中一项记录的名称与条数，badPoint 为不良记录
 */
public class CommonRecordData implements Serializable {

    private String name;
    private int value;
    private boolean badPoint;

    public CommonRecordData(String name, int value, boolean badPoint) {
        this.name = name;
        this.value = value;
        this.badPoint = badPoint;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public boolean isBadPoint() {
        return badPoint;
    }
}
