// Stand-in for com.applovin.sdk.AppLovinSdk of the AppLovin SDK (ad service, not rebuilt): one
// instance per key; initialisation completes on the main looper; every ad of this stand-in loads
// for any zone after a short delay and shows a plain placeholder, nothing is fetched.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    /** Delay of a load, and of the hide after a full-screen show. */
    public static final long DELAY_MS = 300;
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, AppLovinSdk> instances = new HashMap<>();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public final AppLovinSdkSettings settings;
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = instances.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk(settings);
            instances.put(sdkKey, sdk);
        }
        return sdk;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        HANDLER.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
