// Stand-in for com.applovin.sdk.AppLovinSdkSettings of the AppLovin SDK (ad service, not rebuilt).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public boolean verboseLogging;
    public boolean testAdsEnabled;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setTestAdsEnabled(boolean testAdsEnabled) {
        this.testAdsEnabled = testAdsEnabled;
    }
}
