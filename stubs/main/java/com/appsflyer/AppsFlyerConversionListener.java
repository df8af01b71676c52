package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for AppsFlyer's attribution callbacks (a measurement service, not rebuilt); the
 * AppsFlyerLib stand-in has no attribution to report, so it never calls them.
 */
public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
