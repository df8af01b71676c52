// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration of the AppLovin SDK (ad service, not
// rebuilt): handed to the initialisation listener; the app reads none of its members.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
