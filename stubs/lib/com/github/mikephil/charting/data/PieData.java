/* Stand-in for MPAndroidChart's PieData (not on Maven Central): the labels and the data set of a pie. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {

    final List<String> xVals;
    final PieDataSet dataSet;
    float valueTextSize;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
