/*
 * Draws a pull-to-refresh indicator from the letters S, A, L, E inside a square centered in the
 * drawable's bounds. updateOffsets maps a pulled height onto two phases: first four separate
 * letter boxes slide toward the center, then a single box labeled "SALE" grows and its text
 * enlarges. All sizes derive from the square's width through resetSizes, which updateOffsets
 * reruns while letterHalfSize is still 0, so bounds must be set before the first useful update.
 * Only the View constructor creates the repeating FlipAnimation that start() runs on that view;
 * with the Context constructor, start() does nothing.
 */
package com.ralbemex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.ralbemex.common.Utils;

/**
 * 下拉刷新「Sale」loading动画
 */
public class SaleLoadingDrawable extends Drawable implements Animatable {
    private Context context;
    View view;
    private RectF bounds;
    private Paint paint;
    private float letterSpacing;
    float letterHalfSize;
    private int textSize;
    /**
     * Null when built with the Context constructor; start, stop and isRunning all handle that
     * case.
     */
    Animation animation;
    /**
     * How far the letters have slid toward the center, from 0 up to letterHalfSize.
     */
    float slideOffset;
    /**
     * How much the merged SALE box has grown on each side; updateOffsets sets it from 0 up to
     * letterHalfSize / 2.
     */
    float saleOffset;
    float progress;
    /**
     * Extra text size in pixels for the SALE label, at most 3dp as set by updateOffsets.
     */
    int textSizeDelta;

    public SaleLoadingDrawable(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        letterSpacing = 0;
        letterHalfSize = 0;
        slideOffset = 0;
        saleOffset = 0;
        textSize = 0;
        textSizeDelta = 0;
        this.context = context;
        // Bounds are still empty here, so every size comes out 0 until resetSizes runs again.
        resetSizes();
    }


    public SaleLoadingDrawable(View view) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        letterSpacing = 0;
        letterHalfSize = 0;
        slideOffset = 0;
        saleOffset = 0;
        textSize = 0;
        textSizeDelta = 0;
        this.view = view;
        if (view == null) {
            throw new IllegalArgumentException("View 不可为空！");
        }
        paint.setColor(0xFFFFFFFF);
        context = this.view.getContext();
        Interpolator startPositionInterpolator = new AccelerateDecelerateInterpolator();
        Interpolator endPositionInterpolator = new DecelerateInterpolator();
        animation = new FlipAnimation(this, startPositionInterpolator, endPositionInterpolator);
        animation.setAnimationListener(new FlipAnimationListener(this));
        // Each 1200 ms cycle restarts at once and repeats until stop() cancels it.
        animation.setDuration(1200);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Derives every size from the square's width: a 200 px square gives letterSpacing 50,
     * letterHalfSize 12.5 and textSize 25. Both offsets are also cleared.
     */
    final void resetSizes() {
        letterSpacing = (bounds.right - bounds.left) / 4;
        letterHalfSize = letterSpacing / 4;
        slideOffset = 0;
        saleOffset = 0;
        textSize = (int) ((letterSpacing / 2));
        textSizeDelta = 0;
    }


    public void updateOffsets(float percent, float maxHeight) {
        // Sizes stay 0 until bounds are known, so they are computed here on the first update after
        // bounds arrive; once nonzero, they are not recomputed when bounds change.
        if (0 == letterHalfSize) {
            resetSizes();
        }

        // 0 <= percent <= maxHeight / 1.5 时字母逐渐靠拢，超过后放大「SALE」
        if (percent <= maxHeight / 1.5f) {
            saleOffset = 0;
            // With maxHeight 240 the first phase ends at 160; a percent of 80 gives slideOffset =
            // 0.5 * letterHalfSize.
            slideOffset = (percent / (maxHeight / 1.5f)) * letterHalfSize;
        } else if (percent <= maxHeight) {
            slideOffset = letterHalfSize;
            // percent2 runs from 0 to 0.5 across this phase. At maxHeight 240 and percent 240 it
            // is 0.5, giving saleOffset letterHalfSize / 2 and textSizeDelta 3dp.
            float percent2 = (percent - maxHeight / 1.5f) / (maxHeight / 1.5f);
            saleOffset = letterHalfSize * percent2;
            textSizeDelta = (int) (percent2 * Utils.dpToPx(context, 6f));
        } else {
            // Beyond maxHeight nothing changes and no redraw is requested, so the last frame stays
            // on screen.
            return;
        }


        invalidateSelf();
    }


    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;

        if (width < height) {
            this.bounds.left = bounds.left;
            this.bounds.right = bounds.right;
            this.bounds.top = (bounds.top + (height / 2)) - (width / 2);
            this.bounds.bottom = this.bounds.top + width;
        } else if (width > height) {
            this.bounds.top = bounds.top;
            this.bounds.bottom = bounds.bottom;
            this.bounds.left = (bounds.left + (width / 2)) - (height / 2);
            this.bounds.right = this.bounds.left + height;
        } else {
            this.bounds.left = bounds.left;
            this.bounds.top = bounds.top;
            this.bounds.right = bounds.right;
            this.bounds.bottom = bounds.bottom;
        }
    }

    @Override
    public void draw(Canvas canvas) {


        float offset;
        String letter;

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize + textSizeDelta);
        Rect spacing = new Rect();


        // When slideOffset has reached letterHalfSize and saleOffset is still 0, neither branch
        // runs and nothing is drawn.
        if (slideOffset < letterHalfSize) {
            for (int i = 0; i < 4; i++) {
                letter = "";
                offset = 0;

                if (i == 0) {
                    // Outer letters move three times as far as inner ones. With letterSpacing 50
                    // and letterHalfSize 12.5, the box lefts go from 12.5, 62.5, 112.5 and 162.5
                    // at rest to 50, 75, 100 and 125 at full slide: four touching boxes centered
                    // in the square.
                    offset = slideOffset * 3;
                    letter = "S";
                } else if (1 == i) {
                    offset = slideOffset;
                    letter = "A";
                } else if (2 == i) {
                    offset = -1 * slideOffset;
                    letter = "L";
                } else if (3 == i) {
                    offset = -3 * slideOffset;
                    letter = "E";
                }




                spacing.left = (int) (offset + (bounds.left + letterHalfSize) + (letterSpacing * i));
                spacing.right = (int) (spacing.left + (letterHalfSize * 2));

                spacing.top = (int) (bounds.centerY() - letterHalfSize);
                spacing.bottom = (int) (bounds.centerY() + letterHalfSize);


                //draw mask
                paint.setColor(0xFFFF655B);
                canvas.drawRect(spacing, paint);

                //draw text
                paint.setColor(0xFFFFFFFF);
                // Letters always use the base size; textSizeDelta applies only to the merged
                // label.
                paint.setTextSize(textSize);
                drawCenteredText(letter, true, spacing.left, spacing.top, spacing.right, spacing.bottom, paint, canvas);

            }
        } else if (saleOffset > 0 && saleOffset < letterHalfSize) {
            // At saleOffset 0 this box covers exactly the four touching letter boxes; it then
            // narrows horizontally and grows vertically by saleOffset on each side.
            spacing.left = (int) (bounds.centerX() - (letterHalfSize * 4) + saleOffset);
            spacing.right = (int) (bounds.centerX() + (letterHalfSize * 4) - saleOffset);
            spacing.top = (int) (bounds.centerY() - letterHalfSize - saleOffset);
            spacing.bottom = (int) (bounds.centerY() + letterHalfSize + saleOffset);
            //draw mask
            paint.setColor(0xFFFF655B);
            canvas.drawRect(spacing, paint);

            //draw text
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(textSize + textSizeDelta);
            drawCenteredText("SALE", true, spacing.left, spacing.top, spacing.right, spacing.bottom, paint, canvas);
        }


    }


    /**
     * draw text
     */
    private void drawCenteredText(String text, boolean drawCenter, int left, int top, int right, int bottom,
                                  Paint paint, Canvas canvas) {
        Rect rCanvas = new Rect(left, top, right, bottom);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers the font's full line box vertically; fm.top is negative, so subtracting it moves
        // the baseline down. With top 0, height 25, fm.top -20 and fm.bottom 5, the baseline is 0
        // + 0 + 20 = 20.
        int baseline = rCanvas.top + (rCanvas.bottom - rCanvas.top - fm.bottom
                + fm.top) / 2 - fm.top;
        if (drawCenter) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, rCanvas.centerX(), baseline, paint);
        } else {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(text, rCanvas.left, baseline, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Areas outside the drawn boxes are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void stop() {
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        // True only after the animation has started and before it has ended.
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }
}
