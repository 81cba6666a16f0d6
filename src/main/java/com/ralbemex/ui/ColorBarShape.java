/*
 * Draws a horizontal bar at half the shape's height, split into equal-width segments, one per
 * colour, in array order, each stroked with the given width.
 */
package com.ralbemex.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * 多彩图
 */
public class ColorBarShape extends Shape {
    private float strokeWidth;
    private int[] colors;

    public ColorBarShape(float strokeWidth, int[] colors) {
        this.strokeWidth = strokeWidth;
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Fraction of the width per segment; with 4 colours it is 0.25.
        final float strokeOffset = 1 / (float) colors.length;

        paint.setStrokeWidth(strokeWidth);
        int i = 0;
        for (int c : colors) {
            paint.setColor(c);
            // The first i++ returns the old index and the third argument sees the incremented one,
            // so segment i spans i to i+1 offsets; width 200 with 4 colours gives 0–50, 50–100,
            // and so on.
            canvas.drawLine(i++ * strokeOffset * getWidth(), getHeight() / 2, i
                    * strokeOffset * getWidth(), getHeight() / 2, paint);
        }
    }

}
