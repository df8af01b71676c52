/*
 * Adapts the Google Mobile Ads SDK to the AdAdapter contract by loading and showing native,
 * rewarded, banner and interstitial ads keyed by ad unit id. Each load first puts an empty holder
 * into adHolders, and the SDK's loaded callback then fills it with the ad. isLoaded, canLoad and
 * canShow read that holder to decide whether a unit is loading, ready, stale or of the wrong type.
 * Every show call takes the holder out of adHolders, so a unit must be loaded again before its
 * next show; shown banners move to bannerViews and shown native ads to nativeAds until close,
 * releaseBanner or destroy frees them. Load failures go through handleLoadError, which reports a
 * mapped AdError and then closes the unit.
 */
package ads.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.core.AdHelper;
import ads.core.AppUtils;
import d.j.b.ads.AdAdapter;
import d.j.b.ads.AdInitListener;
import d.j.b.ads.AdType;
import d.j.b.ads.BannerHeight;
import d.j.b.ads.CachedAd;
import d.j.b.ads.error.AdError;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdmobAdapter extends AdAdapter {
    /**
     * Tag passed to every AppUtils log call in this class.
     */
    private static final String TAG = "ADSDK_AdmobAdapter";

    /**
     * Per ad unit, the holder of the ad being loaded or ready to show. An entry with no ad means a
     * request is in flight. A show call removes the entry, and close, destroy or a stale check in
     * isLoaded drops it too.
     */
    public Map<String, AdmobAdHolder> adHolders;
    /**
     * Created lazily in showNative. Holds native ads already placed in a container, per ad unit
     * id.
     */
    public Map<String, java.util.List<AdmobAdHolder>> nativeAds;

    /**
     * Banners already placed in a container, per ad unit. They are kept so the AdView can be
     * destroyed when the next banner for the unit is shown, or when releaseBanner or destroy runs;
     * close does not touch this map.
     */
    public Map<String, AdmobAdHolder> bannerViews;

    /**
     * Weak, so a finished activity can still be collected. It is set by loadRewarded and read by
     * showRewarded and showNative.
     */
    public WeakReference<Activity> activity;
    /**
     * Uppercase hex MD5 of the device's ANDROID_ID, computed in init and added as a test device
     * when AdHelper.debug is set; it stays empty when the id is missing or hashing fails.
     */
    public String testDeviceId;

    /**
     * Created lazily in loadNative. Holds the native AdLoader per ad unit, paired with the event
     * listener set by showNative.
     */
    public Map<String, Pair<AdLoader, AdEventListener>> loaders;

    /**
     * nativeAds and loaders stay null until the first native load or show, so every method that
     * reads them checks for null first.
     */
    public AdmobAdapter() {
        testDeviceId = "";
        adHolders = new HashMap<String, AdmobAdHolder>();
        bannerViews = new HashMap<String, AdmobAdHolder>();
    }

    @Override
    public void init(Application application, String appId, AdInitListener listener, Map<String, Object> params) {
        // The SDK is initialized with the app id before any load. The listener below is called
        // right after this returns, not from an SDK callback.
        MobileAds.initialize(application, appId);

        String deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID skips hashing and leaves the test device id empty.
        if (!TextUtils.isEmpty(deviceId)) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(deviceId.getBytes());
                // BigInteger with signum 1 reads the 16 digest bytes as a non-negative number, and
                // %032X prints it in uppercase hex, zero-padded to 32 digits. If the digest starts
                // with byte 0x0A, the number has 31 hex digits, and the padding restores the
                // leading 0 to give "0A…".
                deviceId = String.format(Locale.US, "%032X", new BigInteger(1, md5.digest()));
            } catch (NoSuchAlgorithmException e) {
                // Either caught exception leaves the id empty instead of making init fail.
                deviceId = "";
            } catch (ArithmeticException e) {
                deviceId = "";
            }
        } else {
            deviceId = "";
        }

        // Stored before the listener runs, so requests built from inside onInitialized already
        // carry the id.
        testDeviceId = deviceId;
        if (listener != null) {
            listener.onInitialized();
        }
    }

    /**
     * Builds a new request for every load. Only in debug mode is the hashed device id registered
     * as a test device.
     */
    public final AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (AdHelper.debug) {
            builder.addTestDevice(testDeviceId);
        }
        return builder.build();
    }

    /**
     * Every load failure ends in close(), which drops the unit's pending holder, its cached native
     * loader and its shown native ads. For native ads, the next loadNative therefore builds a fresh
     * AdLoader.
     */
    public final void handleLoadError(String adUnitId, AdLoadListener listener, int errorCode) {
        // NO_FILL and NETWORK_ERROR map to their own AdError values. Any other code becomes
        // LOAD_FAIL with the number appended. For example, the 0 passed by the native loaded
        // callback when its holder is gone yields "Admob: errorCode=0".
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            AppUtils.logError(TAG, "no fill: " + adUnitId);
            if (listener != null) {
                listener.onError(adUnitId, AdError.NO_FILL);
            }
        } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            AppUtils.logError(TAG, "network error: " + adUnitId);
            if (listener != null) {
                listener.onError(adUnitId, AdError.NETWORK_ERROR);
            }
        } else {
            AppUtils.logError(TAG, String.format("load fail: %s: errorcode=%d", adUnitId, errorCode));
            if (listener != null) {
                listener.onError(adUnitId, AdError.LOAD_FAIL.appendMessage("Admob: errorCode=" + errorCode));
            }
        }
        // close runs after the listener has been told. It removes the unit's holder, so the next
        // canLoad for this unit lets a new request through.
        close(adUnitId);
    }


    @Override
    public void loadNative(final String adUnitId, Activity activity, final AdLoadListener listener) {
        // Returns early, with the listener already notified, when the unit has a ready ad or a
        // load still in flight.
        if (!canLoad(adUnitId, listener)) return;

        if (loaders == null) {
            loaders = new HashMap<String, Pair<AdLoader, AdEventListener>>();
        }

        // The callbacks below capture the AdLoadListener of the call that builds the loader. A
        // later loadNative for the same unit reuses this loader, so its success and failure still
        // go to that first listener.
        if (!loaders.containsKey(adUnitId)) {
            AdLoader adLoader = new AdLoader.Builder(activity.getApplicationContext(), adUnitId)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            AppUtils.logAtLevel(2, TAG, "onUnifiedNativeAdLoaded:" + adUnitId);
                            // The holder can be missing, for example when close or destroy ran
                            // while the request was in flight. The ad is then treated as a failed
                            // load with code 0, which also drops this loader.
                            if (adHolders.containsKey(adUnitId)) {
                                adHolders.get(adUnitId).ad = unifiedNativeAd;
                                if (listener != null) listener.onSuccess(adUnitId);
                            } else {
                                AppUtils.logError(TAG, "onUnifiedNativeAdLoaded not found adUnitId in adMap:" + adUnitId);
                                handleLoadError(adUnitId, listener, 0);
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            AppUtils.logAtLevel(2, TAG, "onAdClicked:" + adUnitId);
                            // Click, close and impression events go to the listener that
                            // showNative last stored for this unit. Before any showNative, or
                            // after close has removed the loader, they are only logged.
                            if (loaders != null && loaders.containsKey(adUnitId)) {
                                AdEventListener eventListener = loaders.get(adUnitId).second;
                                if (eventListener != null) {
                                    eventListener.onClicked(adUnitId);
                                }
                            }

                            AppUtils.logError(TAG, "onAdClicked when load");
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AppUtils.logAtLevel(2, TAG, "onAdClosed:" + adUnitId);

                            if (loaders != null && loaders.containsKey(adUnitId)) {
                                AdEventListener eventListener = loaders.get(adUnitId).second;
                                if (eventListener != null) {
                                    eventListener.onClosed(adUnitId);
                                }
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            handleLoadError(adUnitId, listener, i);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            AppUtils.logAtLevel(2, TAG, "onAdImpression:" + adUnitId);

                            // An impression is forwarded as onShown, so for native ads the shown
                            // callback comes from the SDK, not from showNative.
                            if (loaders != null && loaders.containsKey(adUnitId)) {
                                AdEventListener eventListener = loaders.get(adUnitId).second;
                                if (eventListener != null) {
                                    eventListener.onShown(adUnitId);
                                }
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            AppUtils.logAtLevel(2, TAG, "onAdLeftApplication:" + adUnitId);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            AppUtils.logAtLevel(2, TAG, "onAdLoaded:" + adUnitId);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            AppUtils.logAtLevel(2, TAG, "onAdOpened:" + adUnitId);
                        }
                    })
                    .build();

            // One AdLoader is cached per ad unit and reused for later loads. Its event-listener
            // slot stays null until showNative stores a listener for this unit.
            loaders.put(adUnitId, new Pair<AdLoader, AdEventListener>(adLoader, null));
        }

        // The holder must exist before loadAd, because the loaded callback only stores the ad if
        // it finds a holder for this unit. The empty holder is also what canLoad reads as
        // "loading".
        adHolders.put(adUnitId, new AdmobAdHolder<UnifiedNativeAd>(AdType.NATIVE));
        loaders.get(adUnitId).first.loadAd(buildAdRequest());
    }

    @Override
    public boolean isLoaded(String adUnitId) {
        // A unit is ready only if its holder carries an ad that has not expired. A holder that
        // fails this test and does not report isEmpty() is closed here. Because close also drops
        // the unit's native loader and shown native ads, this check can destroy them as a side
        // effect. An empty in-flight holder is left alone.
        if(adHolders.containsKey(adUnitId)) {
            AdmobAdHolder holder = adHolders.get(adUnitId);
            boolean ready = holder.ad != null && !holder.isExpired();
            if (ready) {
                return true;
            } else if (!holder.isEmpty()) {
                close(adUnitId);
            }
        }
        return false;
    }

    /**
     * valid for rewarded ad
     */

    @Override
    public void loadRewarded(final String adUnitId, Activity activity, final AdLoadListener listener) {
        // Returns early, with the listener already notified, when the unit is ready or still
        // loading.
        if (!canLoad(adUnitId, listener)) return;

        // The stored activity is replaced only when it is gone or finishing. showRewarded() has no
        // activity parameter and depends on this reference.
        if (this.activity == null || this.activity.get() == null || this.activity.get().isFinishing()) {
            this.activity = new WeakReference<Activity>(activity);
        }

        // Unlike the other formats, the rewarded ad is built on the passed activity rather than
        // its application context.
        final RewardedAd rewardedAd = new RewardedAd(activity, adUnitId);
        // The holder goes in before loadAd, so canLoad sees the unit as loading and the loaded
        // callback finds a place for the ad.
        adHolders.put(adUnitId, new AdmobAdHolder<RewardedAd>(AdType.REWARDED));
        rewardedAd.loadAd(buildAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int i) {
                super.onRewardedAdFailedToLoad(i);
                handleLoadError(adUnitId, listener, i);
            }

            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                AppUtils.logAtLevel(2, TAG, "rewarded video loaded");
                // Success is reported even if the holder was removed in the meantime. In that case
                // isLoaded stays false and a later showRewarded fails with INVALID_SHOW.
                if (adHolders.containsKey(adUnitId)) {
                    adHolders.get(adUnitId).ad = rewardedAd;
                }

                if (listener != null) {
                    listener.onSuccess(adUnitId);
                }
            }
        });
    }


    @Override
    public void showRewarded(final String adUnitId, final AdEventListener listener) {
        // canShow reports INVALID_SHOW or AD_TYPE_MISMATCH to the listener and may close a stale
        // holder.
        if (!canShow(adUnitId, listener, AdType.REWARDED)) return;
        // showRewarded() displays the ad on the activity captured by loadRewarded. If it has been
        // collected, ACTIVITY_NULL is reported and the holder stays untouched.
        if (activity == null || activity.get() == null) {
            AppUtils.logError(TAG, "weakRefActivity null");
            if (listener != null)
                listener.onError(adUnitId, AdError.ACTIVITY_NULL);
            return;
        }

        // The holder is taken out before showing, so the same rewarded ad can't be shown twice.
        // Another loadRewarded is needed before the next show.
        AdmobAdHolder rewardedAdHolder = adHolders.get(adUnitId);
        this.adHolders.remove(adUnitId);
        // The cast holds because canShow confirmed the REWARDED type, and in this class only
        // loadRewarded stores an ad under that type, always a RewardedAd.
        final RewardedAd ad = (RewardedAd) rewardedAdHolder.ad;
        ad.show(activity.get(), new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Earning the reward is reported as onRewardedVideoCompleted, separate from
                // onClosed, so the listener decides what closing without a reward means.
                super.onUserEarnedReward(rewardItem);
                AppUtils.logAtLevel(2, TAG, "onUserEarnedReward: " + adUnitId);
                if (listener != null) {
                    listener.onRewardedVideoCompleted(adUnitId);
                }
            }

            @Override
            public void onRewardedAdClosed() {
                super.onRewardedAdClosed();
                AppUtils.logAtLevel(2, TAG, "onRewardedAdClosed: " + adUnitId);
                if (listener != null) {
                    listener.onClosed(adUnitId);
                }
            }

            @Override
            public void onRewardedAdFailedToShow(int i) {
                // A show failure is reported as SHOW_FAIL with the SDK code appended. The holder
                // is already gone, so the unit has to be loaded again.
                super.onRewardedAdFailedToShow(i);
                AppUtils.logAtLevel(2, TAG, "onRewardedAdFailedToShow: " + adUnitId);
                if (listener != null) {
                    listener.onError(adUnitId, AdError.SHOW_FAIL.appendMessage("Admob:errorCode=" + i));
                }
            }

            @Override
            public void onRewardedAdOpened() {
                // The opened event is what the listener receives as onShown for rewarded ads.
                super.onRewardedAdOpened();
                AppUtils.logAtLevel(2, TAG, "onRewardedAdOpened: " + adUnitId);
                if (listener != null) {
                    listener.onShown(adUnitId);
                }
            }
        });
    }

    /**
     * invalid for rewarded and native ad
     */

    @Override
    public void loadBanner(final String adUnitId, Activity activity, BannerHeight height, final AdLoadListener listener) {
        if (!canLoad(adUnitId, listener)) return;

        // The banner view is built on the application context, not on the activity itself.
        final AdView adView = new AdView(activity.getApplicationContext());
        adHolders.put(adUnitId, new AdmobAdHolder<AdView>(AdType.BANNER));

        AdSize adSize = AdSize.SMART_BANNER;
        // BannerHeight is mapped by ordinal: 0 gives BANNER (320x50), 1 gives LEADERBOARD (728x90)
        // and 2 gives MEDIUM_RECTANGLE (300x250). Any other ordinal keeps SMART_BANNER, so
        // reordering the enum changes which size each value gets.
        switch (height.ordinal()) {
            case 0:
                adSize = AdSize.BANNER;
                break;
            case 1:
                adSize = AdSize.LEADERBOARD;
                break;
            case 2:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
        }

        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // This listener only serves the load. showBanner replaces it with one that forwards
        // events, so clicks or impressions before the show are only logged.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppUtils.logError(TAG, "onAdClicked when load");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppUtils.logError(TAG, "onAdClosed when load");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                handleLoadError(adUnitId, listener, i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AppUtils.logError(TAG, "onAdImpression when load");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AppUtils.logError(TAG, "onAdLeftApplication when load");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppUtils.logAtLevel(2, TAG, "banner ad loaded");
                // The view is stored only if the holder still exists. The listener is told of
                // success either way.
                if (adHolders.containsKey(adUnitId)) {
                    adHolders.get(adUnitId).ad = adView;
                }

                if (listener != null) {
                    listener.onSuccess(adUnitId);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AppUtils.logError(TAG, "onAdOpened when load");
            }
        });

        adView.loadAd(buildAdRequest());
    }

    @Override
    public void releaseBanner(String adUnitId) {
        // Only banners that showBanner has already moved here are destroyed. A banner that is
        // loaded but not yet shown stays in adHolders until close or destroy.
        if (bannerViews.containsKey(adUnitId)) {
            bannerViews.get(adUnitId).destroy();
            bannerViews.remove(adUnitId);
        }
    }

    @Override
    public void loadInterstitial(final String adUnitId, Activity activity, final AdLoadListener listener) {
        if (!canLoad(adUnitId, listener)) return;

        // The interstitial is built on the application context. showInterstitial later needs no
        // activity.
        final InterstitialAd interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppUtils.logError(TAG, "onAdClicked when load");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppUtils.logError(TAG, "onAdClosed when load");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                handleLoadError(adUnitId, listener, i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AppUtils.logError(TAG, "onAdImpression when load");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AppUtils.logError(TAG, "onAdLeftApplication when load");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppUtils.logAtLevel(2, TAG, "interstitial ad loaded");
                if (adHolders.containsKey(adUnitId)) {
                    adHolders.get(adUnitId).ad = interstitialAd;
                }

                if (listener != null) {
                    listener.onSuccess(adUnitId);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AppUtils.logError(TAG, "onAdOpened when load");
            }
        });

        // The holder is stored after the listener is attached but before loadAd, so the loaded
        // callback can find it and canLoad reports the unit as loading.
        adHolders.put(adUnitId, new AdmobAdHolder<InterstitialAd>(AdType.INTERSTITIAL));
        interstitialAd.loadAd(buildAdRequest());
    }


    @Override
    public void showBanner(final String adUnitId, ViewGroup container, final AdEventListener listener) {
        // canShow rejects a unit that is not loaded, is expired or holds another ad type, and
        // tells the listener why.
        if (!canShow(adUnitId, listener, AdType.BANNER)) return;

        // The banner leaves adHolders and becomes the unit's shown banner. Any earlier shown
        // banner for the unit is destroyed first, so bannerViews holds one AdView per unit.
        AdmobAdHolder<AdView> bannerAdHolder = adHolders.get(adUnitId);
        adHolders.remove(adUnitId);
        if (bannerViews.containsKey(adUnitId)) {
            bannerViews.get(adUnitId).destroy();
        }
        bannerViews.put(adUnitId, bannerAdHolder);
        AdView adView = bannerAdHolder.ad;
        // Replacing the load-time listener turns SDK events into listener calls: an impression
        // becomes onShown, and both a click and an open become onClicked.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppUtils.logAtLevel(2, TAG, "onAdClicked:" + adUnitId);
                if (listener != null) {
                    listener.onClicked(adUnitId);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppUtils.logAtLevel(2, TAG, "onAdClosed:" + adUnitId);
                if (listener != null) {
                    listener.onClosed(adUnitId);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failure reported after the banner is shown is only logged. The banner stays in
                // bannerViews and the listener is not told.
                AppUtils.logError(TAG, "onAdFailedToLoad when show");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AppUtils.logAtLevel(2, TAG, "onAdImpression:" + adUnitId);
                if (listener != null) {
                    listener.onShown(adUnitId);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AppUtils.logAtLevel(2, TAG, "onAdLeftApplication:" + adUnitId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppUtils.logError(TAG, "onAdLoaded when show:" + adUnitId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AppUtils.logAtLevel(2, TAG, "onAdOpened:" + adUnitId);
                if (listener != null) {
                    listener.onClicked(adUnitId);
                }
            }
        });

        // The container is made visible and emptied before the banner goes in, so it shows only
        // this ad.
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void showNative(final String adUnitId, ViewGroup container, int layoutId, AdEventListener listener) {
        if (!canShow(adUnitId, listener, AdType.NATIVE)) return;

        AdmobAdHolder<UnifiedNativeAd> adHolder = adHolders.get(adUnitId);
        adHolders.remove(adUnitId);

        if (nativeAds == null) {
            nativeAds = new HashMap<String, List<AdmobAdHolder>>();
        }

        List<AdmobAdHolder> adHolderList;
        // Shown native ads are kept per unit, so close and destroy can release them later.
        if (!nativeAds.containsKey(adUnitId)) {
            adHolderList = new ArrayList<AdmobAdHolder>();
        } else {
            adHolderList = nativeAds.get(adUnitId);
        }

        // The list is cut to four entries before the new ad is added, so it holds at most five.
        // Once it has five, each later show destroys the entry at index 4, the one added last, and
        // appends the new ad, while the first four stay.
        while (adHolderList.size() > 4) {
            AdmobAdHolder holder = adHolderList.remove(4);
            holder.destroy();
        }

        // The holder is recorded before the layout is inflated, so close or destroy still releases
        // it if the layout check below throws.
        adHolderList.add(adHolder);
        nativeAds.put(adUnitId, adHolderList);

        UnifiedNativeAd nativeAd = adHolder.ad;
        // Inflation uses the activity captured by loadRewarded when it is still alive, otherwise
        // the container's own context.
        Context context = null;
        if (this.activity != null && this.activity.get() != null) {
            if (this.activity.get() != null) {
                context = this.activity.get();
            } else {
                context = container.getContext();
            }
        } else {
            context = container.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without attaching, so the root can be type-checked before it replaces the
        // container's children.
        View adView = inflater.inflate(layoutId, container, false);

        // By this point the ad has already left adHolders, so after this exception it can't be
        // shown again without a new load.
        if (!(adView instanceof UnifiedNativeAdView)) {
            throw new RuntimeException("error, adMob native layout root must is UnifiedNativeAdView");
        }

        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) adView;
        // Asset views are looked up by the ids in AdmobResourceIds. Each one may be absent from
        // the layout, and the checks below skip binding any view that is missing.
        MediaView mediaView = unifiedNativeAdView.findViewById(AdmobResourceIds.adMediaView);
        TextView descTv = unifiedNativeAdView.findViewById(AdmobResourceIds.adDescTv);
        TextView titleTv = unifiedNativeAdView.findViewById(AdmobResourceIds.adTitleTv);
        ImageView iconImg = unifiedNativeAdView.findViewById(AdmobResourceIds.adIconImg);
        Button callToActionBtn = unifiedNativeAdView.findViewById(AdmobResourceIds.adBtn);

        unifiedNativeAdView.setMediaView(mediaView);

        // The icon is bound only when the layout has an icon view and the ad supplies an icon,
        // because the ad may have none.
        if (iconImg != null && nativeAd.getIcon() != null) {
            unifiedNativeAdView.setIconView(iconImg);
            iconImg.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        if (titleTv != null) {
            unifiedNativeAdView.setHeadlineView(titleTv);
            titleTv.setText(nativeAd.getHeadline());
        }
        if (descTv != null) {
            unifiedNativeAdView.setBodyView(descTv);
            descTv.setText(nativeAd.getBody());
        }

        if (callToActionBtn != null) {
            unifiedNativeAdView.setCallToActionView(callToActionBtn);
            callToActionBtn.setText(nativeAd.getCallToAction());
        }
        // The ad is bound once its asset views are registered, so they take its clicks.
        unifiedNativeAdView.setNativeAd(nativeAd);

        // The previous contents of the container are removed, so a native ad shown before is
        // detached from view but stays in nativeAds.
        container.removeAllViews();
        container.addView(unifiedNativeAdView);

        // The listener is put into the unit's cached loader, replacing any earlier one. Click,
        // close and impression events of every native ad from that loader then reach the most
        // recent listener. A null listener leaves the earlier one in place, and nothing is stored
        // if close has already dropped the loader.
        if (listener != null) {
            if (loaders != null && loaders.containsKey(adUnitId)) {
                Pair<AdLoader, AdEventListener> loaderAndListener = loaders.get(adUnitId);
                loaders.put(adUnitId, new Pair<AdLoader, AdEventListener>(loaderAndListener.first, listener));
            }
        }
    }


    @Override
    public void showInterstitial(final String adUnitId, final AdEventListener listener) {
        if (!canShow(adUnitId, listener, AdType.INTERSTITIAL)) return;

        // The holder is removed before show, so the same interstitial can't be shown twice; the
        // unit needs a new load.
        AdmobAdHolder<InterstitialAd> adHolder = adHolders.get(adUnitId);
        adHolders.remove(adUnitId);
        final InterstitialAd ad = adHolder.ad;
        // The load-time listener is replaced, so show-time events reach the caller: click as
        // onClicked, open as onShown and dismissal as onClosed.
        ad.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppUtils.logAtLevel(2, TAG, "onAdClicked:" + adUnitId);
                if (listener != null) {
                    listener.onClicked(adUnitId);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppUtils.logAtLevel(2, TAG, "onAdClosed:" + adUnitId);
                if (listener != null) {
                    listener.onClosed(adUnitId);
                }
                // The listener is cleared after the close callback, so the ad no longer refers to
                // the caller's listener once it is dismissed.
                ad.setAdListener(null);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                AppUtils.logError(TAG, "onAdFailedToLoad when show");
                // A failure reported at show time closes the unit, which removes anything still
                // stored under this id, including native state.
                close(adUnitId);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AppUtils.logAtLevel(2, TAG, "onAdImpression:" + adUnitId);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AppUtils.logAtLevel(2, TAG, "onAdLeftApplication:" + adUnitId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppUtils.logError(TAG, "onAdLoaded when show:" + adUnitId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AppUtils.logAtLevel(2, TAG, "onAdOpened:" + adUnitId);
                if (listener != null) {
                    listener.onShown(adUnitId);
                }
            }
        });

        ad.show();
    }

    @Override
    public void destroy() {
        // Pending holders, shown native ads and shown banners are all destroyed, while cached
        // native loaders are only removed. The maps are cleared rather than set to null, so the
        // adapter can load again afterwards.
        for (AdmobAdHolder holder : adHolders.values()) {
            holder.destroy();
        }
        adHolders.clear();

        if (loaders != null) {
            loaders.clear();
        }

        if (nativeAds != null) {
            for (List<AdmobAdHolder> holders : nativeAds.values()) {
                for (AdmobAdHolder holder : holders) {
                    holder.destroy();
                }
            }

            nativeAds.clear();
        }

        for (AdmobAdHolder holder : bannerViews.values()) {
            holder.destroy();
        }
        bannerViews.clear();
    }


    @Override
    public void close(String adUnitId) {
        // Unlike destroy, close leaves bannerViews alone. A shown banner outlives close and is
        // freed only by releaseBanner, the next showBanner for the unit or destroy.
        if (adHolders.containsKey(adUnitId)) {
            adHolders.get(adUnitId).destroy();
            adHolders.remove(adUnitId);
        }

        if (loaders != null && loaders.containsKey(adUnitId)) {
            loaders.remove(adUnitId);
        }

        if (nativeAds != null && nativeAds.containsKey(adUnitId)) {
            for (AdmobAdHolder holder : nativeAds.get(adUnitId)) {
                holder.destroy();
            }

            nativeAds.remove(adUnitId);
        }
    }

    /**
     * isLoaded runs first and may close a stale holder, so only a ready holder's type is compared.
     * On a type mismatch the ready ad stays in adHolders for a show call of the right type.
     */
    public final boolean canShow(String adUnitId, AdEventListener listener, AdType adType) {
        if (!isLoaded(adUnitId)) {
            AppUtils.logError(TAG, "try to show an invalid ad: " + adUnitId);
            if (listener != null) {
                listener.onError(adUnitId, AdError.INVALID_SHOW);
            }
            return false;
        }

        AdType type = adHolders.get(adUnitId).type;
        if (type != adType) {
            AppUtils.logAtLevel(2, TAG, "ad type not match");
            if (listener != null) {
                listener.onError(adUnitId, AdError.AD_TYPE_MISMATCH);
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean canLoad(String adUnitId, AdLoadListener listener) {
        // There are three outcomes. A ready ad reports onSuccess and blocks the load, with no new
        // request sent. An empty in-flight holder reports AD_LOADING and also blocks it. Anything
        // else allows the load, including a stale holder that isLoaded has just closed, since get
        // then returns null.
        if (adHolders.containsKey(adUnitId)) {
            if (isLoaded(adUnitId)) {
                AppUtils.logAtLevel(2, TAG, "ad is available");
                if (listener != null) {
                    listener.onSuccess(adUnitId);
                }
                return false;
            } else {
                CachedAd cachedAd = adHolders.get(adUnitId);
                if (cachedAd != null && cachedAd.isEmpty()) {
                    AppUtils.logAtLevel(2, TAG, "ad is loading");
                    if (listener != null) {
                        listener.onError(adUnitId, AdError.AD_LOADING);
                    }
                    return false;
                }
            }
        }
        return true;
    }

}
