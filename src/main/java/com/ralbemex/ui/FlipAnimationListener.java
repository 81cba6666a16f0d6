/*
 * Links an animation to a SaleLoadingDrawable so that the drawable's sizes are reset when the
 * animation starts and again on each repeat; nothing happens at the end.
 */
package com.ralbemex.ui;

import android.view.animation.Animation;

class FlipAnimationListener implements Animation.AnimationListener {
    final SaleLoadingDrawable owner;

    FlipAnimationListener(SaleLoadingDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.resetSizes();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        owner.resetSizes();
    }
}
