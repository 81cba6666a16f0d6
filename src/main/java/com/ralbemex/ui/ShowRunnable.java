package com.ralbemex.ui;

import android.view.View;

/**
 * 显示进度
 */
class ShowRunnable implements Runnable {
    final ContentLoadingSmoothProgressBar progressBar;

    ShowRunnable(ContentLoadingSmoothProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.showRequested = false;
        if (!progressBar.hideRequested) {
            progressBar.startTime = System.currentTimeMillis();
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
