/*
 * Static entry points that look up a placement's PlacementAdUnits in the AdManager singleton and
 * pass listener binding, loading, showing and readiness checks on to it. Apart from show, each
 * method checks that the manager is initialized and otherwise logs an error and returns early, so
 * AdManager has to be initialized before these calls have any effect.
 */
package ads.core;

import d.j.b.ads.AdListener;

public class AdHelper {
    public static boolean silent;
    public static boolean debug;


    public static void setAdListener(String placement, AdListener listener) {
        AdManager manager = AdManager.getInstance();
        // Before initialization the listener is dropped and the call is only logged.
        if (!manager.initialized) {
            AppUtils.logError("ADSDK_AdHelper", "init first");
            return;
        }
        PlacementAdUnits adUnits = manager.placements.get(placement);
        if (adUnits != null) {
            adUnits.listener = listener;
        } else {
            AppUtils.logError("ADSDK_AdHelper", "setADListener fail, not found: " + placement);
        }
    }

    public static void loadInterstitial(String placement) {
        AdManager manager = AdManager.getInstance();
        manager.getTopActivity();
        if (!manager.initialized) {
            AppUtils.logError("ADSDK_AdHelper", "init first");
            return;
        }
        // containsKey separates an unknown placement from a key mapped to null, which falls
        // through to the else branch below.
        if (!manager.placements.containsKey(placement)) {
            AppUtils.logError("ADSDK_AdHelper", "placement not found:" + placement);
            return;
        }
        PlacementAdUnits adUnits = manager.placements.get(placement);
        if (adUnits != null) {
            adUnits.loadAd();
            manager.autoLoader.register(adUnits);
        } else {
            AppUtils.logError("ADSDK_AdHelper", "loadInterstitialAD fail, not found: " + placement);
        }
    }

    /**
     * show skips the initialization check and passes null as the second argument to
     * AdManager.show.
     */
    public static void show(final String placement) {
        AdManager.getInstance().show(placement, null);
    }

    public static boolean isValid(String placement) {
        AdManager manager = AdManager.getInstance();
        if (!manager.initialized) {
            AppUtils.logError("ADSDK_AdHelper", "init first");
            return false;
        }

        PlacementAdUnits ads = manager.placements.get(placement);
        if (ads != null) {
            // Passing true makes isReady also send an adsdk_is_ready tracking event.
            return ads.isReady(true);
        } else {
            AppUtils.logError("ADSDK_AdHelper", "call isValid fail, not found: " + placement);
            return false;
        }
    }
}
