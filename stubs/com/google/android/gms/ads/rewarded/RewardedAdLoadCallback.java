package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for AdMob's RewardedAdLoadCallback: told when the rewarded ad has loaded.
 */
public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }
}
