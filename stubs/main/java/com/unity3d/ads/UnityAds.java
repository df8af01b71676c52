// Stand-in for com.unity3d.ads.UnityAds of Unity Ads 3.x (ad service, not rebuilt). Initialising
// completes at once. The first ask for a placement that is not ready starts its load, which
// succeeds for any placement id after a short delay (onUnityAdsReady); a show reports the start,
// then after a short delay the completed finish. Nothing is fetched.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    static final long DELAY_MS = 300;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new HashSet<>();
    private static final Set<String> loading = new HashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;
    public static boolean debugMode;
    public static boolean testMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean test) {
        listener = adsListener;
        testMode = test;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        if (initialized && !ready.contains(placementId) && loading.add(placementId)) {
            handler.postDelayed(() -> {
                loading.remove(placementId);
                ready.add(placementId);
                if (listener != null) listener.onUnityAdsReady(placementId);
            }, DELAY_MS);
        }
        return ready.contains(placementId);
    }

    public static PlacementState getPlacementState(String placementId) {
        if (ready.contains(placementId)) return PlacementState.READY;
        return loading.contains(placementId) ? PlacementState.WAITING : PlacementState.NOT_AVAILABLE;
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            handler.post(() -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId));
            return;
        }
        handler.post(() -> listener.onUnityAdsStart(placementId));
        handler.postDelayed(() -> listener.onUnityAdsFinish(placementId, FinishState.COMPLETED), DELAY_MS);
    }
}
