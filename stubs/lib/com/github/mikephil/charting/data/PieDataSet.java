/* Stand-in for MPAndroidChart's PieDataSet (not on Maven Central): the slices' values and colours. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    final List<Entry> entries;
    List<Integer> colors = new ArrayList<Integer>();
    float sliceSpace;
    float selectionShift;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? 0xff808080 : colors.get(index % colors.size());
    }

    public List<Entry> getEntries() {
        return entries;
    }
}
