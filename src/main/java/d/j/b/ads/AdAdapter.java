/*
 * Base class for ad network adapters, where each call is keyed by an ad unit id. The init, load
 * and show methods for banner, interstitial, native and rewarded ads do nothing by default, and
 * isLoaded is the only abstract method. Load calls report through AdLoadListener and show calls
 * through AdEventListener, and both pass a type string.
 */
package d.j.b.ads;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import d.j.b.ads.error.AdError;

import java.util.Map;

public abstract class AdAdapter implements AdProvider {
    /**
     * Gets the outcome of a load call: the type on success, or the type plus an AdError on
     * failure.
     */
    public interface AdLoadListener {
        void onSuccess(String type);

        void onError(String type, AdError error);
    }

    /**
     * Only onError must be implemented. The other callbacks are empty, so a listener overrides
     * just the events it needs.
     */
    public abstract static class AdEventListener {
        public void onLoaded(String type) {
        }

        public abstract void onError(String type, AdError error);

        public void onShown(String type) {
        }

        public void onClosed(String type) {
        }

        public void onClicked(String type) {
        }

        public void onRewardedVideoCompleted(String type) {
        }
    }

    public void init(Application application, String appKey, AdInitListener listener, Map<String, Object> options) {
    }

    /**
     * Returns true by default, so adapters that don't override this never block a load.
     */
    public boolean canLoad(String adUnitId, AdLoadListener loadListener) {
        return true;
    }

    public void releaseBanner(String adUnitId) {
    }

    public void showInterstitial(String adUnitId, AdEventListener adEventListener) {
    }

    public void showBanner(String adUnitId, ViewGroup parent, AdEventListener adEventListener) {
    }

    public void showNative(String adUnitId, ViewGroup parent, int layoutId, AdEventListener adEventListener) {
    }

    /**
     * BannerHeight picks one of three size choices. The default body ignores it and never calls
     * adLoadListener.
     */
    public void loadBanner(String adUnitId, Activity activity, BannerHeight bannerHeight, AdLoadListener adLoadListener) {
    }

    public void loadInterstitial(String adUnitId, Activity activity, AdLoadListener loadListener) {
    }

    /**
     * The one abstract method, so every adapter must say whether an ad for this unit is ready to
     * show.
     */
    public abstract boolean isLoaded(String adUnitId);

    public void loadNative(String adUnitId, Activity activity, AdLoadListener loadListener) {
    }

    public void loadRewarded(String adUnitId, Activity activity, AdLoadListener loadListener) {
    }

    public void showRewarded(String adUnitId, AdEventListener adEventListener) {
    }

    public void destroy() {
    }

    public void close(String adUnitId) {
    }
}
