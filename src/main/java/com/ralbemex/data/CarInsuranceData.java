package com.ralbemex.data;

import java.io.Serializable;
import java.util.List;

/**
 * 一类车险（强制、基本、附加）及其险种
 */
public class CarInsuranceData implements Serializable {

    private String classifyName;
    private List<CarInsuranceFeeData> insuranceFeeDataList;

    public CarInsuranceData(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public List<CarInsuranceFeeData> getInsuranceFeeDataList() {
        return insuranceFeeDataList;
    }

    public void setInsuranceFeeDataList(List<CarInsuranceFeeData> insuranceFeeDataList) {
        this.insuranceFeeDataList = insuranceFeeDataList;
    }
}
