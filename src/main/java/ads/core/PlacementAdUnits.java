/*
 * Holds one placement's ad units, sorts them by priority, groups them by platform, and drives
 * loading, showing and event reporting for them. loadAd and autoLoad load the first unit of each
 * platform group with this object as the group's listener. The adapter callbacks forward to the
 * app's AdListener, send tracking events through AdManager and call notifyLoaded, which reports
 * onAdLoaded at most once per load round. showAd picks the highest-priority ready unit; subclasses
 * supply the container and react through onAdUnitSelected.
 */
package ads.core;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import d.j.b.ads.AdAdapter;
import d.j.b.ads.AdListener;
import d.j.b.ads.AdPlatform;
import d.j.b.ads.AdType;
import d.j.b.ads.error.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacementAdUnits extends AdAdapter.AdEventListener implements AdAdapter.AdLoadListener {
    public String placementName;
    public AdType adType;
    public List<AdGroup> adGroups;//One adGroup corresponds to one platform.
    public List<AdUnit> adUnits;//sort by decending priority

    /**
     * Keyed by unitId; a later unit with the same id overwrites the earlier one, so platformOf and
     * the event lookups see the last one.
     */
    public Map<String, AdUnit> adUnitMap;
    public AdListener listener;
    /**
     * Set once onAdLoaded has been delivered; loadAd resets it, so each load round reports at most
     * once.
     */
    public boolean loadNotified = false;
    /**
     * How many top-priority units autoLoad(true) checks for a ready one before it loads; the
     * constructor sets it to the full unit count.
     */
    public int loadUntilTopN;

    public PlacementAdUnits(String placement, AdType adType, List<AdUnit> adUnits) {
        super();
        // A placement without units is rejected here, so the later empty checks only matter if the
        // lists are changed afterwards.
        if (adUnits == null || adUnits.isEmpty()) {
            throw new IllegalArgumentException("adUnits should not be empty");
        }
        this.placementName = placement;
        this.adType = adType;

        this.adUnits = new ArrayList<>();
        this.adUnitMap = new HashMap<>();
        Map<AdPlatform, List<AdUnit>> unitsByPlatform = new HashMap<>();
        for (AdUnit adUnit : adUnits) {
            // 这段代码用来生成adUnitMap
            this.adUnitMap.put(adUnit.unitId, adUnit);

            boolean hasAdd = false;
            //这段代码的作用是创建一个按照priority降序排列的adUnit数组
            for (int i = 0; i < this.adUnits.size(); i++) {
                // Each unit is inserted before the first existing unit with strictly lower
                // priority, so equal priorities keep input order; priorities 5, 9, 5 build [5],
                // then [9,5], then [9,5,5] with the second 5 last.
                if (adUnit.priority > this.adUnits.get(i).priority) {
                    this.adUnits.add(i, adUnit);
                    hasAdd = true;
                    break;
                }
            }
            if (!hasAdd) this.adUnits.add(adUnit);

            List<AdUnit> units = unitsByPlatform.get(adUnit.platform);
            if (units == null) {
                List<AdUnit> adUnitsTmp = new ArrayList<>();
                adUnitsTmp.add(adUnit);
                unitsByPlatform.put(adUnit.platform, adUnitsTmp);
            } else {
                units.add(adUnit);
            }
        }

        if (null == this.adGroups) {
            this.adGroups = new ArrayList<>();
        }
        // The groups follow HashMap key order, which is tied neither to priority nor to input
        // order.
        for (AdPlatform platform : unitsByPlatform.keySet()) {
            AdGroup adGroup = new AdGroup(platform.displayName, unitsByPlatform.get(platform));
            adGroup.placement = placement;
            adGroups.add(adGroup);
        }

        loadUntilTopN = adUnits.size();
    }

    public void autoLoad(boolean checkValid) {
        // With checkValid, a ready unit among the first loadUntilTopN sorted units means no load
        // is needed. With loadUntilTopN 2 and only the third unit ready, i=2 hits the limit and
        // breaks, so loading goes ahead.
        if (checkValid) {
            for (int i = 0; i < adUnits.size(); i++) {
                if (loadUntilTopN < (i + 1)) {
                    AppUtils.logInfo("ADSDK_PlacementAdUnits", String.format("%s: need auto load (loadUntilTopN=%d)", placementName, loadUntilTopN));
                    break;
                }
                AdUnit adUnit = adUnits.get(i);
                if (adUnit.isReady()) {
                    AppUtils.logInfo("ADSDK_PlacementAdUnits", String.format("%s: adUnit valid at %d (loadUntilTopN=%d)", placementName, (i + 1), loadUntilTopN));
                    return;
                }
            }
        }

        Activity topActivity = AdManager.getInstance().getTopActivity();
        // Nothing is loaded without a foreground activity, because each group's load is given the
        // activity.
        if (topActivity == null) {
            return;
        }

        for (AdGroup adGroup : adGroups) {
            topActivity = AdManager.getInstance().getTopActivity();
            // An empty group is reported as EMPTY_ADUNITS through onError, which also runs
            // notifyLoaded.
            if (adGroup.units == null || adGroup.units.isEmpty()) {
                AppUtils.logError(adGroup.tag, "no adUnits to load!!!");
                onError("", AdError.EMPTY_ADUNITS);
            } else {
                AdUnit adUnit = adGroup.units.get(0);
                // For Facebook groups, a ready unit anywhere in the group counts as filled; it is
                // reported through a posted FillSuccessTask and the group is not loaded.
                if (adUnit.platform == AdPlatform.FACEBOOK) {
                    boolean fbIsLoaded = false;
                    for (AdUnit u : adGroup.units) {
                        if (u.isReady()) {
                            AppUtils.logInfo(adGroup.tag, "there is valid facebook adUnit, just return");
                            fbIsLoaded = true;
                            AdManager.post(new FillSuccessTask(adGroup, this, u));

                            //已经有同样placement的广告在缓存了，不需要加载
                            break;
                        }
                    }
                    if (fbIsLoaded) {
                        continue;
                    }
                }

                // Only the group's first unit is loaded; if it is already ready it is reported
                // through FillSuccessTask instead of being loaded again.
                if (adUnit.isReady()) {
                    AppUtils.logInfo(adGroup.tag, "top priority adUnit valid");
                    AdManager.post(new FillSuccessTask(adGroup, this, adUnit));
                    continue;
                }

                adGroup.listener = this;
                adGroup.loadUnit(adUnit, topActivity);
            }
        }
    }

    public boolean isReady(boolean trackEvent) {
        boolean ready = false;

        // When there are no units the result is false and no tracking event is sent.
        if (adUnits == null || adUnits.isEmpty()) {
            AppUtils.logError("ADSDK_PlacementAdUnits", "adUnits null or empty in PlacementAdUnits");
        } else {
            for (AdUnit adUnit : adUnits) {
                if (adUnit.isReady()) {
                    ready = true;
                    break;
                }
            }

            // The not-ready event also carries each unit's loading state from putAdUnitStatus,
            // which shows why nothing is available.
            if (trackEvent) {
                Bundle params = new Bundle();
                params.putString("placement", placementName);
                params.putString("ready_status", ready ? "ready" : "not_ready");
                if (!ready) {
                    putAdUnitStatus(params);
                }
                params.putString("configName", AdManager.getInstance().getConfigName());
                params.putString("config_version", String.valueOf(AdManager.getInstance().getConfigVersion()));
                AdManager.getInstance().trackEvent(false, "adsdk_is_ready", params);
            }
        }

        return ready;
    }

    @Override
    public void onSuccess(String unitId) {
        AppUtils.logInfo("ADSDK_PlacementAdUnits", String.format("onSuccess: %s: %s", placementName, unitId));
        if (listener != null) {
            // onLoaded is sent for every unit that loads, while notifyLoaded decides whether the
            // placement-level onAdLoaded is sent.
            listener.onLoaded(platformOf(unitId));
        }
        notifyLoaded();
    }

    @Override
    public void onShown(String unitId) {
        AppUtils.logInfo("ADSDK_PlacementAdUnits", String.format("onADShow: %s: %s", placementName, unitId));
        if (null != listener) {
            listener.onShown(platformOf(unitId));
        }

        Bundle params = new Bundle();
        params.putString("placement", placementName);
        params.putString("configName", AdManager.getInstance().getConfigName());
        params.putString("config_version", String.valueOf(AdManager.getInstance().getConfigVersion()));

        AdUnit adUnit = adUnitMap.get(unitId);
        // An unknown id still sends the event, only without platform, priority, price and ad id.
        if (adUnit == null) {
            AppUtils.logError("ADSDK_PlacementAdUnits", "adUnit null when onLoaded");
        } else {
            params.putString("platform", adUnit.platform.displayName);
            params.putString("unit_priority", String.valueOf(adUnit.priority));

            params.putString("price", String.valueOf(adUnit.price));
            params.putString("ad_id", adUnit.getAdId());
        }

        AdManager.getInstance().trackEvent(false, "adsdk_true_show", params);
    }

    @Override
    public void onClosed(String unitId) {
        AppUtils.logInfo("ADSDK_PlacementAdUnits", String.format("onADClose: %s: %s", placementName, unitId));
        if (listener != null) {
            listener.onClosed(platformOf(unitId));
        }

        AppUtils.logInfo("ADSDK_PlacementAdUnits", "AD closed，auto load next");
        // The next ad is loaded only when an activity is in the foreground.
        if (AdManager.getInstance().getTopActivity() != null) {
            AdManager.getInstance().getTopActivity();
            loadAd();
        }
    }

    @Override
    public void onRewardedVideoCompleted(String unitId) {
        AppUtils.logInfo("ADSDK_PlacementAdUnits", String.format("onRewardedVideoCompleted: %s: %s", placementName, unitId));
        if (listener != null) {
            listener.onRewardedCompleted(platformOf(unitId));
        }
    }

    @Override
    public void onClicked(String unitId) {
        AppUtils.logInfo("ADSDK_PlacementAdUnits", String.format("onADClick: %s: %s", placementName, unitId));
        if (listener != null) {
            listener.onClicked(platformOf(unitId));
        }

        Bundle params = new Bundle();
        params.putString("placement", placementName);
        params.putString("configName", AdManager.getInstance().getConfigName());
        params.putString("config_version", String.valueOf(AdManager.getInstance().getConfigVersion()));

        AdUnit adUnit = adUnitMap.get(unitId);
        if (adUnit == null) {
            AppUtils.logError("ADSDK_PlacementAdUnits", "adUnit null when onLoaded");
        } else {
            params.putString("platform", adUnit.platform.displayName);
            params.putString("unit_priority", String.valueOf(adUnit.priority));
        }
        AdManager.getInstance().trackEvent(true, "adsdk_click", params);
    }

    //Called when one group on-load or failed
    public final void notifyLoaded() {
        if (null == adGroups || null == adUnits) {
            AppUtils.logError("ADSDK_PlacementAdUnits", "adGroups null or adUnits null");
            return;
        }

        // Once notified, later results of the same round are ignored until loadAd clears the flag.
        if (loadNotified) {
            return;
        }

        AdUnit adUnit = null;
        boolean everyGroupStopped = true;

        // Units are walked in priority order up to the first ready one. A unit before it counts as
        // stopped only if some group holds a non-loading state for its id, so a unit that is still
        // AD_LOADING, or that no group has tried, sets everyGroupStopped to false.
        for (AdUnit u : adUnits) {
            if (u.isReady()) {
                adUnit = u;
                break;
            }
            boolean groupStopped = false;
            for (AdGroup adGroup : adGroups) {
                if (adGroup.loadingStates.containsKey(u.unitId) && adGroup.loadingStates.get(u.unitId) != AdError.AD_LOADING) {
                    groupStopped = true;
                    break;
                }
            }

            if (!groupStopped) {
                everyGroupStopped = false;
            }
        }

        // REWARDED and SPLASH report the first ready unit at once, while other types wait until
        // every higher-priority unit has a final state. With unit A (priority 10) loading and B
        // (priority 5) ready, a BANNER placement waits for A and a REWARDED one reports B.
        if (adUnit != null && (adType == AdType.REWARDED || adType == AdType.SPLASH || everyGroupStopped)) {
            AppUtils.appendAndLog(new StringBuilder("onADLoaded: ").append(placementName).append(":"), adUnit.platform.displayName, "ADSDK_PlacementAdUnits");
            if (listener != null) {
                // With no listener the flag stays false, so a listener set later can still get
                // onAdLoaded from the next result.
                loadNotified = true;
                listener.onAdLoaded(adUnit.platform.displayName);
            }
        }
    }

    public void onAdUnitSelected(AdUnit adUnit) {
    }

    public void showAd() {
        Bundle tryEvt = new Bundle();
        tryEvt.putString("placement", placementName);
        tryEvt.putString("configName", AdManager.getInstance().getConfigName());
        tryEvt.putString("config_version", String.valueOf(AdManager.getInstance().getConfigVersion()));
        AdManager.getInstance().trackEvent(false, "adsdk_try_to_show", tryEvt);

        // The first ready unit in priority order is shown; onAdUnitSelected runs before it, and a
        // throw from it is only logged, so the show still happens.
        for (AdUnit adUnit : adUnits) {
            if (adUnit.isReady()) {
                try {
                    onAdUnitSelected(adUnit);
                } catch (Throwable ex) {
                    Log.e("ADSDK_PlacementAdUnits", "onShowError", ex);
                }

                //show
                adUnit.show(getContainer(), this);

                Bundle params = new Bundle();
                params.putString("placement", placementName);
                params.putString("configName", AdManager.getInstance().getConfigName());
                params.putString("config_version", String.valueOf(AdManager.getInstance().getConfigVersion()));
                params.putString("platform", adUnit.platform.displayName);
                params.putString("unit_priority", String.valueOf(adUnit.priority));

                params.putString("price", String.valueOf(adUnit.price));
                params.putString("ad_id", adUnit.getAdId());

                AdManager.getInstance().trackEvent(false, "adsdk_show", params);

                return;
            }
        }

        // With no ready unit, NO_VALID_ADUNIT is reported, the unit states are sent, and a load
        // starts without the top-N readiness check.
        AppUtils.logError("ADSDK_PlacementAdUnits", "no valid ad to show");
        if (listener != null) {
            listener.onError("", AdError.NO_VALID_ADUNIT);
        }

        Bundle params = new Bundle();
        params.putString("placement", placementName);
        params.putString("configName", AdManager.getInstance().getConfigName());
        params.putString("config_version", String.valueOf(AdManager.getInstance().getConfigVersion()));
        putAdUnitStatus(params);
        AdManager.getInstance().trackEvent(false, "adsdk_no_show", params);
        autoLoad(false);
    }

    public void loadAd() {
        if (adGroups != null && !adGroups.isEmpty()) {
            // Clearing loadNotified starts a new round, so notifyLoaded can report again.
            loadNotified = false;
            autoLoad(false);
            Bundle params = new Bundle();
            params.putString("placement", placementName);
            params.putString("configName", AdManager.getInstance().getConfigName());
            params.putString("config_version", String.valueOf(AdManager.getInstance().getConfigVersion()));
            AdManager.getInstance().trackEvent(false, "adsdk_try_to_load", params);
        } else {
            AppUtils.logError("ADSDK_PlacementAdUnits", "try to load empty adGroups");
            if (listener != null) {
                listener.onError("", AdError.EMPTY_ADGROUPS);
            }
        }
    }

    @Override
    public void onError(String unitId, AdError error) {
        AppUtils.logError("ADSDK_PlacementAdUnits", String.format("onError: %s:%s:%s", placementName, unitId, error));

        if (listener != null) {
            listener.onError(platformOf(unitId), error);
        }

        // Errors also run notifyLoaded, because a failed higher-priority unit can leave a
        // lower-priority ready unit as the best one.
        notifyLoaded();
    }


    public void showInContainer(ViewGroup container) {
        if (adUnits == null || adUnits.isEmpty()) {
            AppUtils.logError("ADSDK_PlacementAdUnits", "try to show empty adGroups");
            if (listener != null) {
                listener.onError("", AdError.EMPTY_ADGROUPS);
            }
            return;
        }
        showAd();
    }

    public final String platformOf(String unitId) {
        // Ids not in adUnitMap are reported as "unknown".
        return adUnitMap.get(unitId) != null ? adUnitMap.get(unitId).platform.displayName : "unknown";
    }

    public void clearListener() {
        listener = null;
    }

    public ViewGroup getContainer() {
        // The base class has no container, so showAd passes null to the unit.
        return null;
    }

    public final void putAdUnitStatus(Bundle params) {
        // States from all groups are merged into one map; if two groups hold the same id, the
        // later group's state wins.
        Map<String, AdError> loadingStates = new HashMap<>();
        if (adGroups != null) {
            for (AdGroup adGroup : adGroups) {
                if (adGroup.loadingStates != null) {
                    loadingStates.putAll(adGroup.loadingStates);
                }
            }
        }

        for (String unitId : loadingStates.keySet()) {
            if (adUnitMap != null && adUnitMap.containsKey(unitId)) {
                String adUnitName = adUnitMap.get(unitId).getAdId();

                AdError error = loadingStates.get(unitId);
                // Each entry is keyed by the unit's ad id: NO_FILL becomes no_fill, AD_LOADING
                // becomes requesting, and any other error becomes error_<code>_<message>.
                if (error == AdError.NO_FILL) {
                    params.putString(adUnitName, "no_fill");
                } else if (error == AdError.AD_LOADING) {
                    params.putString(adUnitName, "requesting");
                } else {
                    params.putString(adUnitName, String.format("error_%d_%s", error.errorCode, error.message));
                }
            } else {
                AppUtils.logError("ADSDK_PlacementAdUnits", "not found adUnit in adUnitMap: " + unitId);
            }
        }
    }
}
