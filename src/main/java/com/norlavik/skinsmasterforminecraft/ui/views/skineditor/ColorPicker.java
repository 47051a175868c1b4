package com.norlavik.skinsmasterforminecraft.ui.views.skineditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette to pick a colour by touch: hue runs from left to right; from the top down the colour
 * goes from white to the full hue at half height and on to black. A ring marks the chosen colour.
 */
public class ColorPicker extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mHsv = {0f, 1f, 1f};

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        Color.colorToHSV(color, mHsv);
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(mHsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(280 * density), widthMeasureSpec),
                resolveSize(Math.round(180 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, mPaint);
        mPaint.setShader(new LinearGradient(0, 0, 0, h / 2f, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h / 2f, mPaint);
        mPaint.setShader(new LinearGradient(0, h / 2f, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, h / 2f, w, h, mPaint);
        mPaint.setShader(null);

        float x = mHsv[0] / 360f * w;
        float y = mHsv[2] < 1f ? h / 2f + (1f - mHsv[2]) * h / 2f : mHsv[1] * h / 2f;
        float radius = h / 16f;
        mPaint.setColor(getColor());
        canvas.drawCircle(x, y, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius / 3f);
        mPaint.setColor(mHsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(x, y, radius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0f, Math.min(event.getX(), getWidth()));
        float y = Math.max(0f, Math.min(event.getY(), getHeight()));
        float half = getHeight() / 2f;
        mHsv[0] = Math.min(x / getWidth() * 360f, 359.9f);
        if (y <= half) {
            mHsv[1] = y / half;
            mHsv[2] = 1f;
        } else {
            mHsv[1] = 1f;
            mHsv[2] = 1f - (y - half) / half;
        }
        invalidate();
        return true;
    }
}
