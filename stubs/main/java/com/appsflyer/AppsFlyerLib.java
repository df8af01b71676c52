package com.appsflyer;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for AppsFlyer install attribution (a measurement service, not rebuilt): keeps its
 * settings and counts the app launches it is given; nothing is sent anywhere.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public String customerUserId;
    public boolean debugLog;
    public AppsFlyerConversionListener conversionListener;
    public boolean tracking;
    public int appLaunches;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
    }

    public void startTracking(Application application) {
        tracking = true;
    }

    public synchronized void trackAppLaunch(Context context, String key) {
        appLaunches++;
    }
}
