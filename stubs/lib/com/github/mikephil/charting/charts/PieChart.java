/*
 * Stand-in for MPAndroidChart's PieChart (not on Maven Central): a view that draws the pie's slices
 * from its data, the hole, the centre text and the legend. No animation or touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private PieData data;
    private String centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private boolean holeTransparent;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleColorTransparent(boolean transparent) {
        holeTransparent = transparent;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDescription(String description) {
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    /** 各块按所占比例画出，本来就是百分比 */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public String getCenterText() {
        return centerText;
    }

    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        float total = 0;
        for (int i = 0; i < entries.size(); i++) {
            total += value(entries.get(i));
        }
        float size = Math.min(getWidth(), getHeight()) - 2f;
        RectF oval = new RectF(1f, 1f, 1f + size, 1f + size);
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = 360f * value(entries.get(i)) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2, sweep - set.getSliceSpace(), true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeTransparent ? Color.WHITE : Color.LTGRAY);
            canvas.drawCircle(oval.centerX(), oval.centerY(), size / 2 * holeRadius / 100f, paint);
        }
        paint.setColor(Color.DKGRAY);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        if (drawCenterText && centerText != null) {
            String[] lines = centerText.split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], oval.centerX(), oval.centerY() + (i - (lines.length - 1) / 2f) * paint.getTextSize(), paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(legend.textSize * density);
        float y = legend.yEntrySpace + paint.getTextSize();
        for (int i = 0; i < data.getXVals().size() && legend.formSize > 0 && legend.textSize > 0; i++) {
            paint.setColor(set.getColor(i));
            float form = legend.formSize * density;
            canvas.drawRect(size + legend.xEntrySpace, y - form, size + legend.xEntrySpace + form, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(data.getXVals().get(i), size + 2 * legend.xEntrySpace + form, y, paint);
            y += paint.getTextSize() + legend.yEntrySpace;
        }
    }

    private static float value(Entry entry) {
        return Math.abs(entry.getVal());
    }
}
