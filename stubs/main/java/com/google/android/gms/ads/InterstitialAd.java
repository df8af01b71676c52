// Stand-in for com.google.android.gms.ads.InterstitialAd of Google Mobile Ads (ad service, not
// rebuilt): loads for any unit id after a short delay; a show reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.HANDLER.postDelayed(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        }, MobileAds.DELAY_MS);
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        MobileAds.HANDLER.post(() -> {
            if (listener != null) listener.onAdOpened();
        });
        MobileAds.HANDLER.postDelayed(() -> {
            if (listener != null) listener.onAdClosed();
        }, MobileAds.DELAY_MS);
    }
}
