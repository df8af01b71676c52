package d.j.b.ads;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import d.j.b.ads.error.AdError;

import java.util.Map;

/**
 * Base for ad adapters. Every operation except isLoaded is a no-op here, so a subclass only reacts
 * to the calls it overrides.
 */
public abstract class AdAdapter implements AdProvider {
    public interface AdLoadListener {
        void onSuccess(String type);

        void onError(String type, AdError error);
    }

    /**
     * Only onError must be implemented. The other callbacks do nothing unless overridden.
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
     * Returns true by default, so adapters that don't override this never block a show.
     */
    public boolean canShow(String adUnitId, AdLoadListener loadListener) {
        return true;
    }

    public void preload2(String adUnitId) {
    }

    public void loadAd(String adUnitId, AdEventListener adEventListener) {
    }

    public void showBanner(String adUnitId, ViewGroup parent, AdEventListener adEventListener) {
    }

    public void showBannerAt(String adUnitId, ViewGroup parent, int type, AdEventListener adEventListener) {
    }

    public void showWithHeight(String adUnitId, Activity activity, BannerHeight bannerHeight, AdLoadListener adLoadListener) {
    }

    public void show2(String adUnitId, Activity activity, AdLoadListener loadListener) {
    }

    /**
     * The one query every adapter must answer for a given adUnitId.
     */
    public abstract boolean isLoaded(String adUnitId);

    public void prepareShow(String adUnitId, Activity activity, AdLoadListener loadListener) {
    }

    public void showFullscreen(String adUnitId, Activity activity, AdLoadListener loadListener) {
    }

    public void setListener(String adUnitId, AdEventListener AdEventListener) {
    }

    public void destroy() {
    }

    public void close(String adUnitId) {
    }
}
