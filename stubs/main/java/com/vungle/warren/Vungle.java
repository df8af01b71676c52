// Stand-in for com.vungle.warren.Vungle of the Vungle SDK 6.x (ad service, not rebuilt).
// Initialisation completes after a short delay on the main looper; a load succeeds for any
// placement id after a short delay; a play reports the start, then after a short delay a completed
// end. Nothing is fetched.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    static final long DELAY_MS = 300;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static boolean initialized;

    public static void init(String appId, Context context, InitCallback callback) {
        handler.postDelayed(() -> {
            initialized = true;
            callback.onSuccess();
        }, DELAY_MS);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        handler.postDelayed(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException(9));
                return;
            }
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        }, DELAY_MS);
    }

    /** The second argument, the play settings, is not used by this stand-in. */
    public static void playAd(String placementId, Object settings, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            handler.post(() -> callback.onError(placementId, new VungleException(10)));
            return;
        }
        handler.post(() -> callback.onAdStart(placementId));
        handler.postDelayed(() -> callback.onAdEnd(placementId, true, false), DELAY_MS);
    }
}
