package com.ralbemex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;

/**
 * 下拉刷新列表
 */
public class XListView extends ListView {

    private static final float PULL_RATE = 1.8f;

    XListViewHeader header;
    View headerContent;
    int headerHeight;
    XListViewListener listViewListener;
    private boolean refreshing = false;
    private int pullHeight = 0;
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new XListViewHeader(context);
        header.setFirstShowHeader(false);
        header.initView();
        headerContent = header.findViewById(R.id.xlistview_header_content);
        addHeaderView(header);
        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * 显示刷新中的头部并开始刷新
     */
    public void startRefresh() {
        refreshing = true;
        header.setState(2);
        pullHeight = headerHeight > 0 ? headerHeight : Utils.dpToPx(getContext(), 60f);
        header.setVisiableHeight(pullHeight);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        refreshing = false;
        pullHeight = 0;
        header.setVisiableHeight(0);
    }

    void startLoadMore() {
        postDelayed(new DelayedListenerCall(this), 300);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!refreshing && getFirstVisiblePosition() == 0 && (pullHeight > 0 || deltaY > 0)) {
                    pullHeight = Math.max(0, pullHeight + (int) (deltaY / PULL_RATE));
                    header.setVisiableHeight(pullHeight);
                    setSelection(0);
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && pullHeight > 0) {
                    if (pullHeight >= Math.max(headerHeight, 1)) {
                        startRefresh();
                    } else {
                        stopRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
