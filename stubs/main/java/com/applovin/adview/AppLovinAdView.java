// Stand-in for com.applovin.adview.AppLovinAdView of the AppLovin SDK (ad service, not rebuilt): a
// banner that loads for any zone after a short delay as a plain labelled placeholder of its size,
// and reports it displayed once it is on screen.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize size;
    private final String zoneId;
    private AppLovinAd ad;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private boolean destroyed;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.size = size;
        this.zoneId = zoneId;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    /**
     * The listener is dropped, so no click is ever reported, unlike the AppLovin SDK, which calls
     * adClicked when the banner is tapped.
     */
    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void loadNextAd() {
        AppLovinSdk.HANDLER.postDelayed(() -> {
            if (destroyed) return;
            ad = new AppLovinAd() {
            };
            TextView label = new TextView(getContext());
            label.setText("Ad " + zoneId);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.rgb(40, 110, 200));
            removeAllViews();
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (size.height * getResources().getDisplayMetrics().density)));
            if (loadListener != null) loadListener.adReceived(ad);
        }, AppLovinSdk.DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!destroyed && ad != null && displayListener != null) displayListener.adDisplayed(ad);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
