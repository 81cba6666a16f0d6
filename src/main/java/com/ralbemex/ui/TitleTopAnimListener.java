package com.ralbemex.ui;

/**
 * 更新指示条左边界并重绘底部区域
 */
class TitleTopAnimListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final CaiyiSwitchTitle title;

    TitleTopAnimListener(CaiyiSwitchTitle title) {
        this.title = title;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        title.indicatorLeft = (Integer) animation.getAnimatedValue();
        title.tabContainer.invalidate(0, title.getHeight() - title.indicatorHeight, title.tabContainer.getWidth(), title.getHeight());
    }
}
