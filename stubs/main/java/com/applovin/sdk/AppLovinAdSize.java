// Stand-in for com.applovin.sdk.AppLovinAdSize of the AppLovin SDK (ad service, not rebuilt): banner
// sizes, height in dp.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);
    public static final AppLovinAdSize LEADER = new AppLovinAdSize(90);
    public static final AppLovinAdSize MREC = new AppLovinAdSize(250);

    public final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }
}
