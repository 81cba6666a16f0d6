/*
 * Holds one car insurance option as plain mutable state: an id, name and color set by the
 * three-argument constructor, a required flag and a checked flag, a fee with its unit label, a
 * selected amount with its own unit label, the ids it depends on, and an intro text. The class has
 * only getters and setters and enforces no rule linking these fields. Implementing Serializable
 * lets the whole object go through Java serialization, and every field is a primitive, a String or
 * an int array.
 */
package com.ralbemex.data;

import java.io.Serializable;

public class CarInsuranceFeeData implements Serializable {

    private int insuranceId;
    private String insuranceName;
    private int insuranceColor;
    /**
     * Both flags start false, so an item built by either constructor is neither required nor
     * checked until its setter is called.
     */
    private boolean isMust = false;  //是否必买
    private boolean isChecked = false; //是否选中
    private float insuranceFee;
    /**
     * Default unit label paired with insuranceFee; setUnit replaces it per item.
     */
    private String unit = "元/年";
    private String selectName;
    private int selectedFee;
    /**
     * Default unit label paired with selectedFee, kept separate from unit.
     */
    private String selectUnit = "万";
    /**
     * Stays null until setDependIds is called, so readers must check for null before iterating.
     */
    private int[] dependIds; //依赖于 的id
    private String intro; //介绍，描述

    /**
     * Leaves the id and color at 0 and the name, selectName and intro null.
     */
    public CarInsuranceFeeData(){

    }

    public CarInsuranceFeeData(int id,String name,int color){
        insuranceId = id;
        insuranceName = name;
        insuranceColor = color;
    }

    public int getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(int insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public int getInsuranceColor() {
        return insuranceColor;
    }

    public void setInsuranceColor(int insuranceColor) {
        this.insuranceColor = insuranceColor;
    }

    public boolean isMust() {
        return isMust;
    }

    public void setIsMust(boolean isMust) {
        this.isMust = isMust;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public float getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(float insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public int getSelectedFee() {
        return selectedFee;
    }

    public void setSelectedFee(int selectedFee) {
        this.selectedFee = selectedFee;
    }

    public String getSelectUnit() {
        return selectUnit;
    }

    public void setSelectUnit(String selectUnit) {
        this.selectUnit = selectUnit;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this object's dependency
     * ids.
     */
    public int[] getDependIds() {
        return dependIds;
    }

    public void setDependIds(int[] dependIds) {
        this.dependIds = dependIds;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
