/*
 * Runs a waterfall of ad units for one placement. The constructor keeps units of a single ad type
 * sorted by descending priority, and loadUnit starts one unit while arming a timeout on the shared
 * main-thread handler. The group is each unit's load listener, so results return to onSuccess or
 * onError. Both log an adsdk_fill event through AdManager and forward to the outer listener. On
 * failure the group moves on to the next lower-priority unit until one fills or the last one
 * fails.
 */
package ads.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import d.j.b.ads.AdAdapter;
import d.j.b.ads.AdType;
import d.j.b.ads.error.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdGroup implements AdAdapter.AdLoadListener {

    public String tag = "ADSDK_AdGroup";
    public String placement;
    public AdType adType;
    public List<AdUnit> units ;
    public AdAdapter.AdLoadListener listener;
    /**
     * 记录每次广告加载的状态
     */
    public Map<String, AdError> loadingStates = new HashMap<>();

    public AdUnit currentUnit;
    public Map<String, Long> loadStartTimes = new HashMap<>();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all groups, so every unit load is failed with TIMEOUT after 60 seconds unless a
     * callback cancels it first.
     */
    public static int timeoutMillis = 60000;
    public boolean loading = false;
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // cancelTimeout clears loading, so a run that comes after a callback does nothing.
            // Otherwise it closes the current adapter and sends the timeout through onError, which
            // advances to the next unit.
            if (loading) {
                String unitId = "";
                if (currentUnit != null) {
                    unitId = currentUnit.unitId;
                    if (currentUnit.adapter != null)
                        currentUnit.adapter.close(unitId);
                }
                AppUtils.logError(tag,"timeout!!!: " + unitId);
                onError(unitId, AdError.TIMEOUT);
            }
        }
    };

    public AdGroup(String placement, List<AdUnit> adUnits) throws IllegalArgumentException{
        // Null units, and units whose adType differs from the first non-null unit, are skipped
        // with a log, so units can still end up empty.
        if (adUnits == null || adUnits.isEmpty())
            throw new IllegalArgumentException("adUnits should not empty");

        tag = tag + ":" + placement;
        units = new ArrayList<>();
        for(AdUnit unit: adUnits) {
            if (unit == null) {
                AppUtils.logError(tag, "adUnit should not be null");
                continue;
            }

            if (adType == null) {
                adType = unit.adType;
            } else if (adType != unit.adType) {
                AppUtils.logError(tag, "adType not match: " + adType.getName() + ":" + unit.adType.getName());
                continue;
            }

            // Keep units sorted by descending priority
            boolean added = false;
            for (int i = 0; i < units.size(); ++i) {
                AdUnit adUnit = units.get(i);
                // Inserting before the first strictly lower priority keeps equal priorities in
                // input order: priorities 5, 3, 5 become [5, 5, 3], with the first 5 still ahead.
                if (unit.priority > adUnit.priority) {
                    units.add(i, unit);
                    added = true;
                    break;
                }
            }
            if (!added)
                units.add(unit);
        }
    }

    @Override
    public void onSuccess(String unitId) {
        AppUtils.logInfo(tag, "onSuccess: " + unitId);
        cancelTimeout();
        if (loadingStates != null && loadingStates.containsKey(unitId))
            loadingStates.remove(unitId);

        if (listener != null)
            listener.onSuccess(unitId);

        Bundle bundle = new Bundle();
        bundle.putString("placement", placement);
        bundle.putString("configName", AdManager.getInstance().getConfigName());
        bundle.putString("config_version", String.valueOf(AdManager.getInstance().getConfigVersion()));

        AdUnit targetUnit = findUnit(unitId);
        if (targetUnit == null) {
            AppUtils.logError(tag, "adUnit null when onLoaded");
        } else {
            // Whole seconds, truncated from the start time recorded by loadUnit; for example, 2500
            // ms gives 2.
            if (loadStartTimes.containsKey(unitId))
                bundle.putString("cost_seconds", String.valueOf((int) ((System.currentTimeMillis() - loadStartTimes.get(unitId)) / 1000)));
            else
                AppUtils.logError(tag, "not in loadTimeMap:" + unitId);
            bundle.putString("platform", targetUnit.config.adUnitPlatform);
            bundle.putString("unit_priority", String.valueOf(targetUnit.priority));
            bundle.putString("fill_status", "success");
            bundle.putString("retry", "no");
        }
        AdManager.getInstance().logEvent(false, "adsdk_fill", bundle);
    }

    @Override
    public void onError(String unitId, AdError error) {
        // Guards a group whose units were all skipped in the constructor: the listener gets
        // WTF_ERROR and no fallback is tried.
        if (units == null || units.isEmpty()) {
            AppUtils.logError(tag, "should crash here, just protect");
            cancelTimeout();
            if (listener != null)
                listener.onError(unitId, AdError.WTF_ERROR);
            return;
        }

        if (loadingStates == null)
            loadingStates = new HashMap<>();
        loadingStates.put(unitId, error);

        Bundle bundle = new Bundle();
        bundle.putString("placement", placement);
        bundle.putString("configName", AdManager.getInstance().getConfigName());
        bundle.putString("config_version", String.valueOf(AdManager.getInstance().getConfigVersion()));

        AdUnit targetUnit = findUnit(unitId);
        if (targetUnit == null) {
            AppUtils.logError(tag, "adUnit null when onLoaded");
        } else {
            bundle.putString("platform", targetUnit.config.adUnitPlatform);
            bundle.putString("unit_priority", String.valueOf(targetUnit.priority));
            if (error == AdError.TIMEOUT)
                bundle.putString("fill_status", "timeout");
            else if (error == AdError.NO_FILL)
                bundle.putString("fill_status", "no_fill");
            else if (error == AdError.NETWORK_ERROR)
                bundle.putString("fill_status", "network_error");
            else
                bundle.putString("fill_status", String.format("error_%d_%s", error.errorCode, error.message));
            bundle.putString("retry", "no");
            bundle.putString("price", String.valueOf(targetUnit.price));
        }
        AdManager.getInstance().logEvent(false, "adsdk_fill", bundle);

        // Units are scanned from the highest priority, and a unit up to and including the failed
        // one that is already loaded turns this failure into a success for that unit.
        for (int i = 0; i < units.size(); ++i) {
            AdUnit adUnit = units.get(i);
            if (adUnit.isLoaded()) {
                cancelTimeout();
                if (listener != null)
                    listener.onSuccess(adUnit.unitId);
                AppUtils.logInfo(tag, "higher priority adUnit valid");
                return;
            }

            // If unitId matches no unit, the loop ends without notifying the listener.
            if (TextUtils.equals(unitId, adUnit.unitId)) {
                //最底层AdUnit加载失败
                if (i == units.size() - 1) {
                    cancelTimeout();
                    if (listener != null)
                        listener.onError(unitId, AdError.ADGROUP_ALL_FAIL.appendMessage(tag));
                    return;
                }

                AdUnit nextUnit = units.get(i + 1);

                // Loads the next unit after this callback returns. If there is no top activity at
                // that moment, nothing is loaded, and no timeout is left armed for the failed unit.
                cancelTimeout();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AdManager.getInstance().getTopActivity() != null)
                            startLoad(AdGroup.this, nextUnit, AdManager.getInstance().getTopActivity());
                    }
                });

                return;
            }
        }
    }

    /**
     * Linear search by id; returns null when units is null or no id matches.
     */
    public final AdUnit findUnit(String unitId) {
        if (units != null) {
            for (AdUnit adUnit : units) {
                if (TextUtils.equals(unitId, adUnit.unitId)) {
                    return adUnit;
                }
            }
        }
        return null;
    }

    public static void startLoad(AdGroup adGroup, AdUnit unit, Activity activity) {
        adGroup.loadUnit(unit, activity);
    }


    /**
     * An already loaded unit is reported as a success at once, with no timeout and no new load.
     * Otherwise the state, current unit and start time are recorded before load is called, so a
     * callback from load finds them.
     */
    public final void loadUnit(AdUnit unit, Activity activity) {
        cancelTimeout();
        if (unit.isLoaded()) {
            if (listener != null)
                listener.onSuccess(unit.unitId);
            return;
        }

        loadingStates.put(unit.unitId, AdError.AD_LOADING);
        currentUnit = unit;
        loadStartTimes.put(unit.unitId, System.currentTimeMillis());
        loading = true;
        mainHandler.postDelayed(timeoutTask, timeoutMillis);
        unit.load(activity, this);
    }

    /**
     * Clearing loading as well as removing the post makes a timeout run that still executes do
     * nothing.
     */
    public final void cancelTimeout() {
        loading = false;
        mainHandler.removeCallbacks(timeoutTask);
    }
}
