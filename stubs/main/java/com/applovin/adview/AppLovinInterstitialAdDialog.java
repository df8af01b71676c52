// Stand-in for com.applovin.adview.AppLovinInterstitialAdDialog of the AppLovin SDK (ad service,
// not rebuilt): showing an ad reports it displayed, then after a short delay hidden.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void showAndRender(AppLovinAd ad) {
        if (displayListener == null) return;
        AppLovinSdk.HANDLER.post(() -> displayListener.adDisplayed(ad));
        AppLovinSdk.HANDLER.postDelayed(() -> displayListener.adHidden(ad), AppLovinSdk.DELAY_MS);
    }
}
