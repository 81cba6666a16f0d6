/*
 * Drives the frames of a SaleLoadingDrawable by writing its slideOffset, saleOffset and
 * textSizeDelta fields and asking it to redraw. Animation time is mapped to 0..1200 and split into
 * four 300-wide phases: slide in, grow and move the sale element, shrink it back, slide out. Each
 * frame adds only the difference between the interpolated value at the current time and at the
 * previous time read from parent.progress, so the fields accumulate toward their targets and
 * progress has to be written after every frame.
 */
package com.ralbemex.ui;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import com.ralbemex.common.Utils;

class FlipAnimation extends Animation {
    final Interpolator inInterpolator;
    final Interpolator outInterpolator;
    final SaleLoadingDrawable parent;

    FlipAnimation(SaleLoadingDrawable parent, Interpolator inInterpolator, Interpolator outInterpolator) {
        this.parent = parent;
        this.inInterpolator = inInterpolator;
        this.outInterpolator = outInterpolator;
    }

    @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
        // E.g. interpolatedTime 0.125 gives degree 150, so phase one reads the in-curve at
        // fraction 150/300 = 0.5.
        float degree = interpolatedTime * 1200;
        float oriDegree = parent.progress * 1200;
        if (degree <= 300) {
            float flipValue = parent.letterHalfSize;
            float change = inInterpolator.getInterpolation(degree / 300) - inInterpolator.getInterpolation(oriDegree / 300);
            parent.slideOffset += change * flipValue;
        } else if (degree <= 600) {
            // Pinning the slide offset at its full value fixes the starting point for this phase
            // whatever phase one accumulated.
            parent.slideOffset = parent.letterHalfSize;

            float changeDegree = degree - 300;
            float changeOriDegree = oriDegree - 300;
            float flipValue = parent.letterHalfSize;
            float change = inInterpolator.getInterpolation(changeDegree / 300) - inInterpolator.getInterpolation(changeOriDegree / 300);
            parent.saleOffset += flipValue * change;

            // Over this phase the text size grows by at most 6 dp, in step with the sale offset.
            float textSize = Utils.dpToPx(parent.view.getContext(), 6.0F);
            float textSizeChange = (inInterpolator.getInterpolation(changeDegree / 300) - inInterpolator.getInterpolation(changeOriDegree / 300)) * textSize;
            parent.textSizeDelta += textSizeChange;
        } else if (degree <= 900) {
            float changeDegree = degree - 300 - 300;
            float changeOriDegree = oriDegree - 300 - 300;
            float flipValue = parent.letterHalfSize;
            float change = outInterpolator.getInterpolation(changeDegree / 300) - outInterpolator.getInterpolation(changeOriDegree / 300);
            parent.saleOffset -= flipValue * change;

            float textSize = Utils.dpToPx(parent.view.getContext(), 6.0F);
            // Here the text size follows the in-curve while the sale offset follows the out-curve,
            // so the two can shrink at different rates.
            float textSizeChange = (inInterpolator.getInterpolation(changeDegree / 300) - inInterpolator.getInterpolation(changeOriDegree / 300)) * textSize;
            parent.textSizeDelta -= textSizeChange;
        } else if (degree <= 1200) {
            // Resetting the sale offset makes the final phase start from zero whatever phase three
            // left.
            parent.saleOffset = 0;

            float changeDegree = degree - 300 - 300 - 300;
            float changeOriDegree = oriDegree - 300 - 300 - 300;
            float flipValue = parent.letterHalfSize;
            float change = outInterpolator.getInterpolation(changeDegree / 300) - outInterpolator.getInterpolation(changeOriDegree / 300);
            parent.slideOffset -= change * flipValue;
        }

        // Stored so the next frame can compute its increment relative to this time.
        parent.progress = interpolatedTime;
        parent.invalidateSelf();
    }
}
