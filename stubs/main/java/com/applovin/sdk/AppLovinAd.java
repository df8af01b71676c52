// Stand-in for com.applovin.sdk.AppLovinAd of the AppLovin SDK (ad service, not rebuilt): a loaded
// ad; the app reads none of its members.
package com.applovin.sdk;

public interface AppLovinAd {
}
