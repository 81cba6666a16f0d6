/*
 * Header for a pull-to-refresh list: a container whose height follows the pull and shows either a
 * hint view painted by SaleLoadingDrawable or a progress view. initView must run before setState
 * or setVisiableHeight, because it creates the container and the views those methods touch.
 * Heights passed to setVisiableHeight also drive the drawable's phases against an 80dp maximum.
 */
package com.ralbemex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbemex.common.Utils;
import com.ralbemex.fwdkjsq.R;

public class XListViewHeader extends LinearLayout {
    private LinearLayout container;
    private View hintView, progressView;
    private float maxHeight;
    private int state = 0;
    private SaleLoadingDrawable loadingDrawable;
    private boolean firstShowHeader = false;

    public XListViewHeader(Context context) {
        super(context);

    }

    /**
     * Only initView reads this, so it must be set before that call.
     */
    public void setFirstShowHeader(boolean headerFlag) {
        firstShowHeader = headerFlag;
    }

    public void initView() {
        if (!isInEditMode()) {
            int initHeight = 0;
            // WRAP_CONTENT shows the header at its natural height at first; otherwise it starts
            // collapsed at 0.
            if (firstShowHeader) {
                initHeight = LayoutParams.WRAP_CONTENT;
            }
            // Through updateOffsets, the letters converge up to about 53dp of visible height (80 /
            // 1.5), the SALE label grows from there to 80dp, and above 80dp the drawing stays
            // fixed.
            maxHeight = Utils.dpToPx(getContext(), 80f);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, initHeight);
            container = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.xlistview_header, null);
            addView(container, lp);
            hintView = container
                    .findViewById(R.id.xlistview_header_hint);
            progressView = container.findViewById(
                    R.id.xlistview_header_progressbar);
            // The Context constructor creates no animation, so this drawable only follows the
            // pulled height.
            loadingDrawable = new SaleLoadingDrawable(getContext());
            hintView.setBackgroundDrawable(loadingDrawable);
        }
    }

    public void setState(int state) {
        // 状态为2时显示进度条
        if (state == 2) {
            progressView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
        }
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        // A zero or negative height collapses the header and resets the state to 0.
        if (height <= 0) {
            setState(0);
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
        loadingDrawable.updateOffsets(height, maxHeight);
    }

    /**
     * Returns the last laid-out height, which lags behind setVisiableHeight until the next layout
     * pass.
     */
    public int getVisiableHeight() {
        return container.getHeight();
    }
}
