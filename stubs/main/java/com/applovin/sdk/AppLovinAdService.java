// Stand-in for com.applovin.sdk.AppLovinAdService of the AppLovin SDK (ad service, not rebuilt): a
// load for any zone id delivers an ad after a short delay.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        AppLovinSdk.HANDLER.postDelayed(() -> listener.adReceived(new AppLovinAd() {
        }), AppLovinSdk.DELAY_MS);
    }
}
