// Stand-in for com.google.android.gms.ads.AdView of Google Mobile Ads (ad service, not rebuilt): a
// banner that loads for any unit id after a short delay as a plain labelled placeholder of its
// size, and reports an impression once it is on screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener listener;
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.HANDLER.postDelayed(() -> {
            if (destroyed) return;
            TextView label = new TextView(getContext());
            label.setText("Ad " + adUnitId);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.BLACK);
            label.setBackgroundColor(Color.rgb(255, 214, 102));
            int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
            removeAllViews();
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            if (listener != null) listener.onAdLoaded();
        }, MobileAds.DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!destroyed && getChildCount() > 0 && listener != null) listener.onAdImpression();
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
