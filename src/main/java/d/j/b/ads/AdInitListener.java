package d.j.b.ads;

import d.j.b.ads.error.AdError;

/**
 * Passed to AdAdapter.init; told whether the ad network's SDK started.
 */
public interface AdInitListener {
    void onInitialized();

    void onInitFailed(AdError error);
}
