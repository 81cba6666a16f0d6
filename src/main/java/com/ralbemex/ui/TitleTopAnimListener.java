/*
 * On each animation frame, stores the animated Integer as the CaiyiSwitchTitle indicator's left
 * edge, then invalidates only the bottom strip of tabContainer that is indicatorHeight tall. The
 * animator must produce Integer values.
 */
package com.ralbemex.ui;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 更新指示条左边界并重绘底部区域
 */
class TitleTopAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final CaiyiSwitchTitle title;

    TitleTopAnimListener(CaiyiSwitchTitle title) {
        this.title = title;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        title.indicatorLeft = (Integer) animation.getAnimatedValue();
        title.tabContainer.invalidate(0, title.getHeight() - title.indicatorHeight, title.tabContainer.getWidth(), title.getHeight());
    }
}
