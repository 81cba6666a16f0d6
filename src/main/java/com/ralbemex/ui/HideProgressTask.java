/*
 * Runnable that finishes a pending hide of the progress bar.
 */
package com.ralbemex.ui;

import android.view.View;

/**
 * 隐藏进度
 */
class HideProgressTask implements Runnable {
    final ContentLoadingSmoothProgressBar progressBar;

    HideProgressTask(ContentLoadingSmoothProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        // Clears the pending-hide flag and resets the start time to -1 before the bar is made
        // gone.
        progressBar.hideScheduled = false;
        progressBar.startTime = -1;
        progressBar.setVisibility(View.GONE);
    }
}
