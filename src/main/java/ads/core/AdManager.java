/*
 * Runs the app's ads as one shared object. init stores the Application and registers for activity
 * callbacks. Each parsed config then creates any missing platform adapters and rebuilds every
 * placement. Loading needs two things: every started adapter init has reported back, and a resumed
 * activity is known. pendingInits counts the outstanding inits and pendingLoad records a load
 * skipped for want of an activity; InitListener and onActivityResumed each call loadAll again.
 * show looks placements up by id, so it only works after the first successful config.
 */
package ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import ads.admob.AdmobAdapter;
import ads.applovin.AppLovinAdapter;
import d.j.b.ads.AdAdapter;
import d.j.b.ads.AdInitListener;
import d.j.b.ads.AdPlatform;
import d.j.b.ads.AdType;
import d.j.b.ads.error.AdError;
import d.j.b.config.ConfigListener;
import d.j.b.unity.UnityAdsAdapter;
import d.j.b.vungle.VungleAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The ad SDK. init(application, debug) starts it; the ad config then comes through onChanged (a
 * ConfigUpdater listener): one adapter per platform of the config, one PlacementAdUnits per
 * placement, registered with the auto-loader and loaded once the adapters have started.
 */
public class AdManager implements ConfigListener, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ADSDK_AdManager";
    private static final AdManager instance = new AdManager();

    /**
     * Becomes true after the first config parses and is never reset here; isReady and
     * isAutoLoadEnabled both report it.
     */
    public boolean initialized;
    /**
     * Replaced as a whole by each config, so placements missing from a newer config are gone
     * afterwards; keyed by placement id.
     */
    public Map<String, PlacementAdUnits> placements = new HashMap<>();
    public AdAutoLoader autoLoader;
    public AdConfig config;
    public Application application;
    public Map<AdPlatform, AdAdapter> adapters = new HashMap<>();
    /** Ad type of each unit id, handed to the adapters at init as "adUnitIdTypes". */
    public Map<String, AdType> unitTypes = new HashMap<>();
    /**
     * Weak, so keeping the last resumed activity does not keep it alive; null until the first
     * resume.
     */
    public WeakReference<Activity> topActivity;
    /** Set once a downloaded config is used; the local copy then no longer replaces it. */
    public boolean networkConfig;
    /** Whether this user's non-click events are sent, drawn against the config's sample size. */
    public boolean sampled;
    /**
     * Adapter inits started but not yet reported as succeeded or failed; loadAll runs when it
     * drops to 0.
     */
    private int pendingInits;
    /**
     * Set when loadAll found no activity; the next onActivityResumed after a config retries the
     * load.
     */
    private boolean pendingLoad;

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Application application, boolean debug) {
        AdHelper.debug = debug;
        // A repeated call with the same Application only updates the debug flag and keeps the
        // existing loader and callback registration.
        if (this.application == application) return;
        this.application = application;
        autoLoader = new AdAutoLoader();
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onChanged(boolean isAsset, String content) {
        // Once a downloaded config has been applied, a bundled asset config arriving later is
        // ignored.
        if (isAsset && networkConfig) return;
        AdConfig newConfig;
        // A config that fails to parse is logged and dropped, leaving the previous config,
        // placements and networkConfig as they were.
        try {
            newConfig = AdConfig.parseConfig(content);
        } catch (Exception e) {
            AppUtils.logError(TAG, "invalid ad config: " + e);
            return;
        }
        networkConfig = !isAsset;
        config = newConfig;
        // Draws 0 to 9999, so a sampleSize of 2500 marks about 25% of users as sampled; the draw
        // is repeated for each applied config.
        sampled = new Random().nextInt(10000) < config.sampleSize;

        // The adapters keep this map, so unit types of a later config reach them too.
        for (AdConfig.PlacementConfig placement : config.placements) {
            for (AdConfig.AdUnitConfig unit : placement.optionAdUnits) {
                // If one unit id appears in two placements, the later placement's type wins;
                // entries from older configs are not removed here.
                unitTypes.put(unit.adUnitId, typeOf(placement.adType));
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("adUnitIdTypes", unitTypes);
        for (AdConfig.PlatformConfig platformConfig : config.platforms) {
            AdPlatform platform = platformOf(platformConfig.platform);
            // This class only ever adds adapters, so each platform is initialised once per process
            // and a later config's app id for it is not applied.
            if (platform == null || adapters.containsKey(platform)) continue;
            AdAdapter adapter = createAdapter(platform);
            if (adapter == null) {
                AppUtils.logWarning(TAG, "no adapter for " + platformConfig.platform);
                continue;
            }
            adapters.put(platform, adapter);
            pendingInits++;
            // The adapter gets the shared unitTypes map through params and reports through an
            // InitListener bound to its platform.
            adapter.init(application, config.getAppId(platformConfig.platform), new InitListener(platform), params);
        }

        // The old loader is paused before its placements are dropped below.
        if (autoLoader != null) autoLoader.pause();
        autoLoader = new AdAutoLoader();
        Map<String, PlacementAdUnits> built = new HashMap<>();
        for (AdConfig.PlacementConfig placementConfig : config.placements) {
            AdType type = typeOf(placementConfig.adType);
            List<AdUnit> units = new ArrayList<>();
            for (AdConfig.AdUnitConfig unitConfig : placementConfig.optionAdUnits) {
                AdPlatform platform = platformOf(unitConfig.adUnitPlatform);
                AdAdapter adapter = adapters.get(platform);
                // Units are skipped when the placement type is unknown, or when the platform name
                // is unknown or has no adapter; FACEBOOK, for instance, never gets one because
                // createAdapter returns null for it.
                if (type == null || adapter == null) continue;
                units.add(type == AdType.BANNER ? new BannerAdUnit(unitConfig, type, platform, adapter)
                        : new AdUnit(unitConfig, type, platform, adapter));
            }
            if (units.isEmpty()) {
                AppUtils.logWarning(TAG, "no usable ad unit in " + placementConfig.placementId);
                continue;
            }
            // Banner and native placements get their own subclasses; interstitial, rewarded and
            // splash use the base class.
            PlacementAdUnits placement = type == AdType.BANNER ? new BannerPlacementAdUnits(placementConfig.placementId, type, units)
                    : type == AdType.NATIVE ? new ViewPlacementAdUnits(placementConfig.placementId, type, units)
                    : new PlacementAdUnits(placementConfig.placementId, type, units);
            placement.loadUntilTopN = placementConfig.loadUntilTopN;
            PlacementAdUnits old = placements.get(placementConfig.placementId);
            // The app's listener on the old placement with the same id is carried over, so a
            // config refresh does not detach it.
            if (old != null) placement.listener = old.listener;
            built.put(placementConfig.placementId, placement);
            autoLoader.register(placement);
        }
        placements = built;
        initialized = true;
        // When every platform already had an adapter, nothing is pending and loading starts now;
        // otherwise the last InitListener callback starts it.
        if (pendingInits == 0) loadAll();
    }

    public final void loadAll() {
        // Loading is deferred until onActivityResumed supplies an activity.
        if (getTopActivity() == null) {
            pendingLoad = true;
            return;
        }
        pendingLoad = false;
        for (PlacementAdUnits placement : placements.values()) {
            placement.loadAd();
        }
    }

    /**
     * Matches the config's adType names, such as "reward" for REWARDED; an unknown or null name
     * gives null, and onChanged then skips that placement's units.
     */
    public static AdType typeOf(String name) {
        for (AdType type : AdType.values()) {
            if (type.getName().equals(name)) return type;
        }
        return null;
    }

    /**
     * Matches displayName; an unknown or null name gives null, which onChanged skips.
     */
    public static AdPlatform platformOf(String name) {
        for (AdPlatform platform : AdPlatform.values()) {
            if (platform.displayName.equals(name)) return platform;
        }
        return null;
    }

    /**
     * FACEBOOK falls to the default branch and gets no adapter.
     */
    public static AdAdapter createAdapter(AdPlatform platform) {
        switch (platform) {
            case ADMOB:
                return new AdmobAdapter();
            case APPLOVIN:
                return new AppLovinAdapter();
            case UNITY:
                return new UnityAdsAdapter();
            case VUNGLE:
                return new VungleAdapter();
            default:
                return null;
        }
    }

    public Activity getTopActivity() {
        return topActivity != null ? topActivity.get() : null;
    }

    /** Shows the placement's best ready ad, into the container when one is given (banners). */
    public void show(String placement, ViewGroup container) {
        PlacementAdUnits adUnits = placements.get(placement);
        // Covers calls made before the first config and ids the config did not list.
        if (!initialized || adUnits == null) {
            AppUtils.logError(TAG, "show fail, not found: " + placement);
            return;
        }
        if (container != null) {
            adUnits.showInContainer(container);
        } else {
            adUnits.showAd();
        }
    }

    public String getConfigName() {
        return config != null ? config.configName : "";
    }

    public int getConfigVersion() {
        return config != null ? config.configVersion : 0;
    }

    /** Sends an adsdk_* event: clicks (important) always, the others for sampled users only. */
    public void trackEvent(boolean important, String name, Bundle params) {
        // With sampled false, only calls with important true reach analytics.
        if (important || sampled) {
            AppUtils.trackEventWithBundle(name, params);
        }
    }

    public void logEvent(boolean important, String name, Bundle params) {
        trackEvent(important, name, params);
    }

    /**
     * Auto-loading counts as enabled as soon as a config has been applied.
     */
    public static boolean isAutoLoadEnabled() {
        return isReady();
    }

    public static boolean isReady() {
        return instance.initialized;
    }

    public static void post(Runnable task) {
        AdAutoLoader.mainHandler.post(task);
    }

    public class InitListener implements AdInitListener {
        public final AdPlatform platform;

        public InitListener(AdPlatform platform) {
            this.platform = platform;
        }

        @Override
        public void onInitialized() {
            AppUtils.logInfo(TAG, "init success: " + platform.displayName);
            onInitDone();
        }

        @Override
        public void onInitFailed(AdError error) {
            AppUtils.logError(TAG, "init fail: " + platform.displayName + ": " + error);
            onInitDone();
        }

        private void onInitDone() {
            // Loads after the adapter's init call has returned, once every platform has started.
            post(() -> {
                // Success and failure both count, so one failing network does not hold back
                // loading; its units still stay in their placements.
                if (--pendingInits == 0) loadAll();
            });
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
        // Retries a deferred load only once a config exists; a resume before the first config just
        // records the activity.
        if (pendingLoad && initialized) loadAll();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only destroying the tracked activity clears it; pause and stop leave it set.
        if (getTopActivity() == activity) topActivity = null;
    }

    /**
     * These lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
