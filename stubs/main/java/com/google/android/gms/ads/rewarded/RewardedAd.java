// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd of Google Mobile Ads (ad service, not
// rebuilt): loads for any unit id after a short delay; a show reports opened, then after a short
// delay the earned reward and closed. A second show of the same ad fails to show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.HANDLER.postDelayed(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, MobileAds.DELAY_MS);
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            MobileAds.HANDLER.post(() -> callback.onRewardedAdFailedToShow(0));
            return;
        }
        loaded = false;
        MobileAds.HANDLER.post(callback::onRewardedAdOpened);
        MobileAds.HANDLER.postDelayed(() -> {
            callback.onUserEarnedReward(new RewardItem() {
            });
            callback.onRewardedAdClosed();
        }, MobileAds.DELAY_MS);
    }
}
