package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for AdMob's RewardItem: the reward a rewarded ad reports.
 */
public interface RewardItem {

    int getAmount();
}
