/*
 * Keeps a placement's container through a WeakReference and, for the BANNER type, keeps re-showing
 * on a main-thread timer. showInContainer stores the container, shows the best ready unit and arms
 * refreshTask; each tick shows again, re-arms itself and starts a reload, while onSuccess fills an
 * empty container as soon as a load succeeds. Selecting a new unit releases the previous unit's
 * banner, and clearListener stops refresh and hides the container.
 */
package ads.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import d.j.b.ads.AdType;
import d.j.b.ads.error.AdError;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerPlacementAdUnits extends PlacementAdUnits {
    /**
     * One handler shared by all instances and bound to the main looper, so refresh ticks run on
     * the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public WeakReference<ViewGroup> containerRef;
    public boolean autoRefresh = true;
    public BannerAdUnit currentAdUnit;
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // If autoRefresh is off or the container has been collected, the tick does nothing and
            // does not re-arm itself, which ends the refresh chain.
            if (adType == AdType.BANNER && autoRefresh && getContainer() != null) {
                AppUtils.logInfo("ADSDK_PlacementAdUnitsBanner", new StringBuilder("auto refresh:").append(placementName).toString());
                if (AdManager.isReady()) {
                    showAd();
                    scheduleRefresh();
                    if (AdManager.getInstance().getTopActivity() != null) {
                        AdManager.getInstance().getTopActivity();
                        loadAd();
                    }
                } else {
                    // When the manager is not ready, the tick only reschedules itself and tries
                    // again on the next interval.
                    scheduleRefresh();
                }
            }
        }
    };

    public BannerPlacementAdUnits(String placement, AdType adType, List<AdUnit> adUnits) {
        super(placement, adType, adUnits);
    }

    @Override
    public void onAdUnitSelected(AdUnit adUnit) {
        super.onAdUnitSelected(adUnit);

        // The banner of the unit being replaced is released before switching, so the previously
        // selected unit does not keep its banner.
        if (currentAdUnit != null && currentAdUnit.getAdapter() != null) {
            currentAdUnit.getAdapter().releaseBanner(currentAdUnit.unitId);
        }
        currentAdUnit = (BannerAdUnit) adUnit;
    }

    @Override
    public void clearListener() {
        super.clearListener();
        autoRefresh = false;
        if (containerRef != null && containerRef.get() != null) {
            if (adType == AdType.BANNER) {
                // The container is hidden but not emptied, so a later showInContainer with the
                // same container finds the old child and only makes it visible again.
                containerRef.get().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public ViewGroup getContainer() {
        return containerRef != null && containerRef.get() != null ? containerRef.get() : null;
    }

    public final void scheduleRefresh() {
        autoRefresh = true;
        // Removing first leaves at most one pending tick; with bannerRefreshSeconds of 30 the next
        // tick is 30000 ms away, and 25000 ms when there is no config.
        mainHandler.removeCallbacks(refreshTask);
        AdConfig config = AdManager.getInstance().config;
        mainHandler.postDelayed(refreshTask, 1000 * (config != null ? config.bannerRefreshSeconds : 25));
    }

    @Override
    public void onSuccess(String unitId) {
        super.onSuccess(unitId);
        if (adType == AdType.BANNER && autoRefresh && getContainer() != null) {
            // A finished load is shown only into an empty container, so it never replaces a banner
            // already on screen; replacement is left to the refresh tick.
            if (getContainer().getChildAt(0) == null) {
                AppUtils.logInfo("ADSDK_PlacementAdUnitsBanner", "ad loaded, auto show banner");
                showAd();
            }
        }
    }

    @Override
    public void showInContainer(ViewGroup container) {
        if (adUnits == null || adUnits.isEmpty()) {
            AppUtils.logError("ADSDK_PlacementAdUnitsBanner", "try to show empty adGroups");
            if (listener != null) {
                listener.onError("", AdError.EMPTY_ADGROUPS);
            }
            return;
        }

        if (adType == AdType.BANNER && container != null && container == getContainer()) {
            // Refresh is already running for this container and its next tick will show, so
            // showing now would show twice.
            if (autoRefresh) {
                AppUtils.logInfo("ADSDK_PlacementAdUnitsBanner", "banner is showing and will auto refresh, skip show");
                return;
            } else if (container.getChildAt(0) != null) {
                AppUtils.logInfo("ADSDK_PlacementAdUnitsBanner", "there is banner view, just visiable and wait refresh");
                container.setVisibility(View.VISIBLE);
                scheduleRefresh();
                return;
            }
        }

        if (container != null && getContainer() != container) {
            containerRef = new WeakReference<>(container);
        }
        showAd();
        scheduleRefresh();
    }

    @Override
    public void onClicked(String unitId) {
        super.onClicked(unitId);
        // After a click the banner is removed only if another ready unit exists, which leaves the
        // container empty so onSuccess or the next refresh tick can fill it.
        if (isReady(false)) {
            AppUtils.logInfo("ADSDK_PlacementAdUnitsBanner", "banner ad clicked, remove this banner and show next");
            if (getContainer() != null) {
                getContainer().removeAllViews();
            }
        }
    }
}
