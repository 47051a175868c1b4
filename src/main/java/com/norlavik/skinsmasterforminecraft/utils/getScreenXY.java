/*
 * Returns the default display's width in pixels, read from its metrics through the activity's
 * window manager.
 */
package com.norlavik.skinsmasterforminecraft.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class getScreenXY {
    // Screen width in pixels
    public static int getWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
