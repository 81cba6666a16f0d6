package com.ralbemex.ui;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * 子 View 只能在按钮内左右拖动
 */
class SmoothButtonDragCallback extends ViewDragHelper.Callback {
    final SmoothButton button;

    SmoothButtonDragCallback(SmoothButton button) {
        this.button = button;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        int maxLeft = button.getWidth() - button.getPaddingRight() - child.getWidth();
        return Math.max(button.getPaddingLeft(), Math.min(left, maxLeft));
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return child.getTop();
    }
}
