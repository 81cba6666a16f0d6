package com.ralbemex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralbemex.common.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：拖动后自动滚到最近的一项，中间一行为选中项
 */
public class WheelView extends View {

    private static final int ITEM_NUMBER = 5;

    List<WheelItem> itemList = new ArrayList<WheelItem>();
    Handler handler = new WheelRefreshHandler(this);
    OnSelectListener onSelectListener;
    private int unitHeight;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitHeight = Utils.dpToPx(context, 36f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        itemList.clear();
        for (int i = 0; i < data.size(); i++) {
            WheelItem item = new WheelItem();
            item.id = i;
            item.itemText = data.get(i);
            item.y = i * unitHeight;
            itemList.add(item);
        }
        setDefault(0);
    }

    /**
     * 选中第 index 项
     */
    public void setDefault(int index) {
        if (index < 0 || index >= itemList.size()) {
            return;
        }
        int distance = centerTop() - itemList.get(index).y;
        for (WheelItem item : itemList) {
            item.move(distance);
        }
        invalidate();
        if (onSelectListener != null) {
            onSelectListener.onSelectEnd(index, itemList.get(index).itemText);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public int getSelected() {
        for (WheelItem item : itemList) {
            if (item.isSelected()) {
                return item.id;
            }
        }
        return -1;
    }

    public String getSelectedText() {
        int selected = getSelected();
        return selected < 0 ? "" : itemList.get(selected).itemText;
    }

    private int centerTop() {
        return unitHeight * (ITEM_NUMBER / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), unitHeight * ITEM_NUMBER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - lastY);
                lastY = event.getY();
                for (WheelItem item : itemList) {
                    item.move(dy);
                }
                invalidate();
                if (onSelectListener != null && getSelected() >= 0) {
                    onSelectListener.onSelecting(getSelected(), getSelectedText());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!itemList.isEmpty()) {
                    new Thread(new WheelScrollTask(this, snapDistance())).start();
                }
                break;
        }
        return true;
    }

    /**
     * 松手后距最近一项（首尾之外则为首尾项）停到中间行的距离
     */
    private int snapDistance() {
        WheelItem nearest = itemList.get(0);
        for (WheelItem item : itemList) {
            if (Math.abs(item.y - centerTop()) < Math.abs(nearest.y - centerTop())) {
                nearest = item;
            }
        }
        return centerTop() - nearest.y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerTop(), getWidth(), centerTop(), paint);
        canvas.drawLine(0, centerTop() + unitHeight, getWidth(), centerTop() + unitHeight, paint);
        for (WheelItem item : itemList) {
            if (item.y + unitHeight < 0 || item.y > getHeight()) {
                continue;
            }
            boolean selected = item.isSelected();
            paint.setColor(selected ? Color.BLACK : Color.GRAY);
            paint.setTextSize((selected ? 18 : 15) * density);
            canvas.drawText(item.itemText, getWidth() / 2f,
                    item.y + unitHeight / 2f + paint.getTextSize() / 3f, paint);
        }
    }

    class WheelItem {
        int id;
        String itemText;
        int y;

        void move(int distance) {
            y += distance;
        }

        boolean isSelected() {
            int center = y + unitHeight / 2;
            return center >= centerTop() && center < centerTop() + unitHeight;
        }
    }

    public interface OnSelectListener {
        void onSelectEnd(int id, String text);

        void onSelecting(int id, String text);
    }
}
