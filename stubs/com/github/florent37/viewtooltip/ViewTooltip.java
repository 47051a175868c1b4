// Stand-in for ViewTooltip (florent37/ViewTooltip, not served by Maven Central): a small working
// tooltip. show() puts a rounded text bubble beside the target view, in the target's window
// content, and returns it so the caller can take clicks on it.
package com.github.florent37.viewtooltip;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewTooltip {

    /**
     * ViewTooltip's ALIGN also offers START and END; this stub declares only CENTER, so align()
     * has nothing to choose between.
     */
    public enum ALIGN {CENTER}

    /**
     * ViewTooltip also places tooltips at RIGHT, TOP and BOTTOM; this stub declares only LEFT, so
     * show() always puts the bubble on the target's left.
     */
    public enum Position {LEFT}

    private final View target;
    private int corner;
    private boolean autoHide;
    private long duration;
    private int color;
    private int textColor;
    private String text;
    private boolean withShadow = true;

    private ViewTooltip(View target) {
        this.target = target;
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    /**
     * Only the centre alignment exists: the bubble is centred on the target's middle.
     */
    public ViewTooltip align(ALIGN align) {
        return this;
    }

    /**
     * Only the left position exists: the bubble ends where the target starts.
     */
    public ViewTooltip position(Position position) {
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ViewTooltip withShadow(boolean withShadow) {
        this.withShadow = withShadow;
        return this;
    }

    public View show() {
        final TextView bubble = new TextView(target.getContext());
        int padding = Math.round(8 * target.getResources().getDisplayMetrics().density);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.setMaxWidth(25 * padding);
        bubble.setText(text);
        bubble.setTextColor(textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(corner);
        bubble.setBackground(background);
        if (withShadow) {
            bubble.setElevation(padding);
        }
        final ViewGroup content = target.getRootView().findViewById(android.R.id.content);
        content.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bubble.setVisibility(View.INVISIBLE);
        bubble.post(new Runnable() {
            @Override
            public void run() {
                int[] targetXY = new int[2];
                int[] contentXY = new int[2];
                target.getLocationInWindow(targetXY);
                content.getLocationInWindow(contentXY);
                bubble.setX(targetXY[0] - contentXY[0] - bubble.getWidth());
                bubble.setY(targetXY[1] - contentXY[1] + (target.getHeight() - bubble.getHeight()) / 2f);
                bubble.setVisibility(View.VISIBLE);
            }
        });
        if (autoHide) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    content.removeView(bubble);
                }
            }, duration);
        }
        return bubble;
    }
}
