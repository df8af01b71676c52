// Stand-in for com.applovin.adview.AppLovinIncentivizedInterstitial of the AppLovin SDK (ad
// service, not rebuilt): a rewarded ad that preloads for any zone after a short delay; a show
// reports displayed, then after a short delay the verified reward and hidden.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        AppLovinSdk.HANDLER.postDelayed(() -> {
            ad = new AppLovinAd() {
            };
            if (listener != null) listener.adReceived(ad);
        }, AppLovinSdk.DELAY_MS);
    }

    /** The third argument, the video playback listener, is not used by this stand-in. */
    public void show(Context context, AppLovinAdRewardListener rewardListener, Object videoPlaybackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd shown = ad;
        ad = null;
        if (shown == null) {
            AppLovinSdk.HANDLER.post(() -> rewardListener.validationRequestFailed(null, -300));
            return;
        }
        AppLovinSdk.HANDLER.post(() -> displayListener.adDisplayed(shown));
        AppLovinSdk.HANDLER.postDelayed(() -> {
            rewardListener.userRewardVerified(shown, new HashMap<>());
            displayListener.adHidden(shown);
        }, AppLovinSdk.DELAY_MS);
    }
}
