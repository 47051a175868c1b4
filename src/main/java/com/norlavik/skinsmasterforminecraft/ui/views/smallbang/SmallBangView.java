/*
 * Runs a one-shot burst animation: startAnim drives mProgress from 0 to 1 over 700 ms and asks for
 * a redraw on each update. onDraw places twelve dots evenly on a circle whose radius grows with
 * progress while each dot shrinks. mProgress of -1 is the idle state, in which onDraw draws
 * nothing.
 */
package com.norlavik.skinsmasterforminecraft.ui.views.smallbang;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A burst of dots from the centre outwards, in the colours given to setDotColors, each time
 * startAnim runs; it draws nothing between bursts.
 */
public class SmallBangView extends View {

    /**
     * Dots are spread evenly, 360 / 12 = 30 degrees apart.
     */
    private static final int DOTS_COUNT = 12;
    private static final long DURATION = 700L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mDotColors;
    /**
     * Negative means no burst is running; the last animator frame sets it back to -1.
     */
    private float mProgress = -1f;

    public SmallBangView(Context context) {
        super(context);
    }

    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotColors(int[] colors) {
        mDotColors = colors;
    }

    /**
     * Each call builds its own animator, so calls that overlap all write mProgress and whichever
     * updates last sets the frame.
     */
    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The last frame clears the dots.
                mProgress = value < 1f ? value : -1f;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress < 0f) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The burst reaches the nearer edge: in a 200x100 view maxRadius is 50, so at progress 0.5
        // the dots sit 25 px from the centre with radius 50 / 10 * 0.5 = 2.5.
        float maxRadius = Math.min(cx, cy);
        float distance = maxRadius * mProgress;
        float dotRadius = maxRadius / 10f * (1f - mProgress);
        for (int i = 0; i < DOTS_COUNT; i++) {
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            // Colours repeat in turn, so with 3 colours dot 4 gets colour 1; setDotColors needs at
            // least one colour before a burst is drawn.
            mPaint.setColor(mDotColors[i % mDotColors.length]);
            canvas.drawCircle(cx + (float) (distance * Math.cos(angle)),
                    cy + (float) (distance * Math.sin(angle)), dotRadius, mPaint);
        }
    }
}
