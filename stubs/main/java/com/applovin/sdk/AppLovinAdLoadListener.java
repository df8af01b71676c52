// Stand-in for com.applovin.sdk.AppLovinAdLoadListener of the AppLovin SDK (ad service, not rebuilt).
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
