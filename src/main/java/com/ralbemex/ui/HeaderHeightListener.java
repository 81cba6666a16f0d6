/*
 * Records the XListView header content's height once layout has run, then unregisters itself, so
 * the reading happens only on the first global layout.
 */
package com.ralbemex.ui;

import android.view.ViewTreeObserver;

/**
 * 获取headHeight
 */
class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    HeaderHeightListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
