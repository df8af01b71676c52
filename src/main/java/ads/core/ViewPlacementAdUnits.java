/*
 * Placement for view-based ads that keeps its container through a WeakReference and shows the top
 * ready unit in it, without a refresh timer.
 */
package ads.core;

import android.view.ViewGroup;

import d.j.b.ads.AdType;
import d.j.b.ads.error.AdError;

import java.lang.ref.WeakReference;
import java.util.List;

public class ViewPlacementAdUnits extends PlacementAdUnits {
    public WeakReference<ViewGroup> containerRef;

    public ViewPlacementAdUnits(String placement, AdType adType, List<AdUnit> adUnits) {
        super(placement, adType, adUnits);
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
        // A new container replaces the stored reference, while null keeps the previous one, so
        // showAd targets the last container given.
        if (container != null && getContainer() != container) {
            containerRef = new WeakReference<>(container);
        }
        showAd();
    }

    @Override
    public ViewGroup getContainer() {
        // Returns null once the container view has been collected.
        return containerRef != null && containerRef.get() != null ? containerRef.get() : null;
    }
}
