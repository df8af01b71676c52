package ads.core;

import d.j.b.ads.AdAdapter;
import d.j.b.ads.AdPlatform;
import d.j.b.ads.AdType;

/**
 * An ad unit of a banner placement; BannerPlacementAdUnits releases the shown banner through its
 * adapter before the next one is shown.
 */
public class BannerAdUnit extends AdUnit {
    public BannerAdUnit(AdConfig.AdUnitConfig config, AdType adType, AdPlatform platform, AdAdapter adapter) {
        super(config, adType, platform, adapter);
    }

    public AdAdapter getAdapter() {
        return adapter;
    }
}
