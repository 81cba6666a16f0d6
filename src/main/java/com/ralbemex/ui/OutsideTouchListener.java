/*
 * Dismisses the OptionPopup when a touch is released above the top edge of its pop_layout view. It
 * returns true for every event, so all touches reaching this view are consumed, including those
 * below that edge.
 */
package com.ralbemex.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ralbemex.fwdkjsq.R;

/**
 * 监听外围touch,并且消失
 */
class OutsideTouchListener implements View.OnTouchListener {
    final OptionPopup popup;

    OutsideTouchListener(OptionPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View popLayout = popup.contentView.findViewById(R.id.pop_layout);
        int top = popLayout.getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                popup.dismiss();
            }
        }
        return true;
    }
}
