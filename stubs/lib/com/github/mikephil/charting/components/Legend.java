/* Stand-in for MPAndroidChart's Legend (not on Maven Central): the sizes the pie's legend is drawn with. */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART_CENTER, BELOW_CHART_LEFT
    }

    public float formSize = 8f;
    public float textSize = 10f;
    public float xEntrySpace = 6f;
    public float yEntrySpace;
    public LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}
