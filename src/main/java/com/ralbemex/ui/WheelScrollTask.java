/*
 * Moves every item of a WheelView by distance, one unit per step, posting message 1 to the wheel's
 * handler and sleeping 2 ms after each step. It then reports the first selected item to the
 * wheel's OnSelectListener. The sleeps block whichever thread runs the task.
 */
package com.ralbemex.ui;

import android.os.Message;

/**
 * 自动滚动task，拖动后自动滚动任务，实现滚动动画效果
 */
class WheelScrollTask implements Runnable {
    final WheelView wheelView;
    final int distance;

    WheelScrollTask(WheelView wheelView, int distance) {
        this.wheelView = wheelView;
        this.distance = distance;
    }

    @Override
    public void run() {
        int n = distance > 0 ? distance : distance * -1;
        int pn = distance > 0 ? 1 : -1;
        // The loop makes |distance| - 1 single steps and leaves n at 0, and the final move
        // supplies the last step. For 5 that is four moves of 1, then 1; for -3, two moves of -1,
        // then -1; for 0 the loop never runs, n ends at -1 and the final move is 0.
        while (--n > 0) {
            for (WheelView.WheelItem item : wheelView.itemList) {
                item.move(1 * pn);
            }
            Message msg = new Message();
            msg.what = 1;
            wheelView.handler.sendMessage(msg);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        for (WheelView.WheelItem item : wheelView.itemList) {
            item.move((n + 1) * pn);
        }
        Message msg = new Message();
        msg.what = 1;
        wheelView.handler.sendMessage(msg);
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Only the first selected item found is reported.
        for (WheelView.WheelItem item : wheelView.itemList) {
            if (item.isSelected()) {
                if (wheelView.onSelectListener != null) {
                    wheelView.onSelectListener.onSelectEnd(item.id, item.itemText);
                }
                break;
            }
        }
    }
}
