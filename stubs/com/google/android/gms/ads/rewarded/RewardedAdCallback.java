package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for AdMob's RewardedAdCallback: the steps of a shown rewarded ad; the reward must be
 * handled, the others do nothing unless overridden.
 */
public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdClosed() {
    }
}
