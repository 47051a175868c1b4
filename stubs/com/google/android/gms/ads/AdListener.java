package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener: the callbacks the ad stand-ins make; each does nothing unless
 * overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
