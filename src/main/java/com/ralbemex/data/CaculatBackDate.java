/*
 * Serializable result holder with an int code, a desc string and a nested entity that carries two
 * int values, wxyj and fangdai. Every member is reached through plain getters and setters that do
 * no checks.
 */
package com.ralbemex.data;

import java.io.Serializable;

public class CaculatBackDate implements Serializable {

    /**
     * This class is static and Serializable, so serializing the outer object can include the data
     * field without pulling in an enclosing instance.
     */
    public static class DataEntity implements Serializable {

        private int wxyj;
        private int fangdai;

        public void setWxyj(int wxyj) {
            this.wxyj = wxyj;
        }

        public void setFangdai(int fangdai) {
            this.fangdai = fangdai;
        }

        public int getWxyj() {
            return wxyj;
        }

        public int getFangdai() {
            return fangdai;
        }
    }

    private int code;
    private String desc;
    private DataEntity data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public DataEntity getData() {
        return data;
    }
}
