package d.j.b.ads;

import d.j.b.ads.error.AdError;

/**
 * Listener of one placement. PlacementAdUnits calls onLoaded (a unit loaded), onAdLoaded (the
 * placement is ready), onShown, onRewardedCompleted, onClosed, onClicked and onError; each hands on
 * to the onAd* method of the same meaning, which subclasses override. Every argument is the name of
 * the ad platform.
 */
public abstract class AdListener {
    public void onLoaded(String platform) {
    }

    public void onAdLoaded(String platform) {
    }

    public void onShown(String platform) {
        onAdShown(platform);
    }

    public void onRewardedCompleted(String platform) {
        onAdRewarded(platform);
    }

    public void onClosed(String platform) {
        onAdClosed(platform);
    }

    public void onClicked(String platform) {
        onAdClicked(platform);
    }

    public void onError(String platform, AdError error) {
        onAdError(platform, error);
    }

    public void onAdRequested(String platform) {
    }

    /** The ad is on screen; by default it counts as opened. */
    public void onAdShown(String platform) {
        onAdOpened(platform);
    }

    public void onAdOpened(String platform) {
    }

    public void onAdImpression(String platform) {
    }

    public void onAdRewarded(String platform) {
    }

    public void onAdClosed(String platform) {
    }

    public void onAdClicked(String platform) {
    }

    /** A load or show failed; by default it counts as a failed load. */
    public void onAdError(String platform, AdError error) {
        onAdLoadFailed(platform, error);
    }

    public void onAdLoadFailed(String platform, AdError error) {
    }
}
