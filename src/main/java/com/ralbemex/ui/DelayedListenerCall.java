/*
 * Runnable that fires the list view's load-more callback when posted.
 */
package com.ralbemex.ui;

/**
 * 延迟来掉用请求的方法
 */
class DelayedListenerCall implements Runnable {
    final XListView listView;

    DelayedListenerCall(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // Without a listener set, it does nothing.
        if (listView.listViewListener != null)
            listView.listViewListener.onLoadMore();
    }
}
