/* Stand-in for MPAndroidChart's Entry (not on Maven Central): one value at an x index. */
package com.github.mikephil.charting.data;

public class Entry {

    final float val;
    final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }
}
