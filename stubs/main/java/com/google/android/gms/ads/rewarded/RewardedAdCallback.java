// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdCallback of Google Mobile Ads (ad
// service, not rebuilt).
package com.google.android.gms.ads.rewarded;

public class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
