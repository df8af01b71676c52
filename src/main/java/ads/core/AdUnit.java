/*
 * Wraps one configured ad unit. Readiness, loading and showing are forwarded to its platform's
 * adapter by unit id, and the adapter method is chosen by the unit's ad type.
 */
package ads.core;

import android.app.Activity;
import android.view.ViewGroup;

import d.j.b.ads.AdAdapter;
import d.j.b.ads.AdPlatform;
import d.j.b.ads.AdType;
import d.j.b.ads.BannerHeight;
import d.j.b.ads.error.AdError;

/**
 * One configured ad unit, bound to the adapter of its platform. load and show pick the adapter call
 * of the unit's ad type.
 */
public class AdUnit {
    public String unitId;
    public AdType adType;
    public int priority;
    public double price;
    public AdPlatform platform;
    public AdConfig.AdUnitConfig config;
    public AdAdapter adapter;

    /**
     * Id, priority and price are read from the config once, so they keep the values it had at
     * construction.
     */
    public AdUnit(AdConfig.AdUnitConfig config, AdType adType, AdPlatform platform, AdAdapter adapter) {
        this.config = config;
        this.unitId = config.adUnitId;
        this.priority = config.priority;
        this.price = config.price;
        this.adType = adType;
        this.platform = platform;
        this.adapter = adapter;
    }

    public boolean isLoaded() {
        return adapter.isLoaded(unitId);
    }

    /**
     * Adds no check beyond the adapter's loaded state.
     */
    public boolean isReady() {
        return isLoaded();
    }

    public void load(Activity activity, AdAdapter.AdLoadListener listener) {
        switch (adType) {
            case INTERSTITIAL:
                adapter.loadInterstitial(unitId, activity, listener);
                break;
            case REWARDED:
                adapter.loadRewarded(unitId, activity, listener);
                break;
            case NATIVE:
                adapter.loadNative(unitId, activity, listener);
                break;
            case BANNER:
                // Banners always request the small height.
                adapter.loadBanner(unitId, activity, BannerHeight.HEIGHT_SMALL, listener);
                break;
            default:
                // SPLASH has no adapter call and fails at once through the listener.
                listener.onError(unitId, AdError.AD_TYPE_NOT_SUPPORT);
        }
    }

    public void show(ViewGroup container, AdAdapter.AdEventListener listener) {
        switch (adType) {
            case INTERSTITIAL:
                // Interstitial and rewarded ignore the container.
                adapter.showInterstitial(unitId, listener);
                break;
            case REWARDED:
                adapter.showRewarded(unitId, listener);
                break;
            case NATIVE:
                adapter.showNative(unitId, container, 0, listener);
                break;
            case BANNER:
                adapter.showBanner(unitId, container, listener);
                break;
            default:
                listener.onError(unitId, AdError.AD_TYPE_NOT_SUPPORT);
        }
    }

    /** The unit's name in events: platform and unit id. */
    public String getAdId() {
        // For example, ADMOB with unit id "abc" gives "admob_abc".
        return platform.displayName + "_" + unitId;
    }
}
