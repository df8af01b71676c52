// Stand-in for com.google.android.gms.ads.AdLoader of Google Mobile Ads (ad service, not rebuilt):
// each load delivers, after a short delay, a native ad with placeholder assets for any unit id.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener listener;

    AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener, AdListener listener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.listener = listener;
    }

    /**
     * Unlike the SDK, the request is ignored and every load succeeds after the delay with a
     * placeholder ad; onAdFailedToLoad is never called.
     */
    public void loadAd(AdRequest request) {
        MobileAds.HANDLER.postDelayed(() -> {
            if (nativeListener != null) nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adUnitId, listener));
            if (listener != null) listener.onAdLoaded();
        }, MobileAds.DELAY_MS);
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener) {
            this.nativeListener = nativeListener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener, listener);
        }
    }
}
