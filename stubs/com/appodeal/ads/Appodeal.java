// Stand-in for the Appodeal ads SDK (not served by Maven Central): no ad network here, so no ad is
// ever loaded and show does nothing.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    public static final int INTERSTITIAL = 3;

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
