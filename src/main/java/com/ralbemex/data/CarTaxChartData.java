package com.ralbemex.data;

/**
 * 饼图的一块：颜色和数值
 */
public class CarTaxChartData {

    private int color;
    private float value;

    public CarTaxChartData(int color, float value) {
        this.color = color;
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public float getValue() {
        return value;
    }
}
