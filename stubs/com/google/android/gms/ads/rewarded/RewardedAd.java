// Stand-in for AdMob's RewardedAd (no ad network here): the ad loads at once; show() shows
// nothing and reports its reward at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {

    /**
     * The reward an ad unit is set up to give: one item per ad watched.
     */
    private static final int REWARD_AMOUNT = 1;

    private boolean mLoaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        mLoaded = true;
        callback.onRewardedAdLoaded();
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!mLoaded) return;
        mLoaded = false;
        callback.onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() {
                return REWARD_AMOUNT;
            }
        });
    }
}
