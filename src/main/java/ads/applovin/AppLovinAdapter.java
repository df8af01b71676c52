/*
 * Runs banner, interstitial and rewarded ads for the AdAdapter contract on the AppLovin SDK, and
 * answers native requests with a not-supported error. Each load first passes canLoad, then puts an
 * empty holder in loadedAds that the SDK callback fills. Each show first passes canShow, then
 * removes the holder before handing the ad to the SDK, so the unit must be loaded again before its
 * next show. init has to run first, because loads use sdk. Interstitial and rewarded shows need an
 * Activity, which updateActivity records during a load and holds only weakly.
 */
package ads.applovin;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import ads.core.AdHelper;
import ads.core.AppUtils;
import d.j.b.ads.AdAdapter;
import d.j.b.ads.AdInitListener;
import d.j.b.ads.AdType;
import d.j.b.ads.BannerHeight;
import d.j.b.ads.CachedAd;
import d.j.b.ads.error.AdError;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * loadedAds holds one entry per unit id from load start until shown or closed; an entry whose ad
 * is still null is a load in flight. retiredAds keeps shown banners alive until replaced, releaseBanner
 * or destroy.
 */
public class AppLovinAdapter extends AdAdapter {
	/**
	 * Assigned in init; loads and showInterstitial read it, so init has to run before them.
	 */
	public AppLovinSdk sdk;
	/**
	 * Created on the first rewarded load; it holds one incentivized object per unit id, which
	 * later loads of that id reuse until close removes it or destroy clears the map.
	 */
	public Map<String, AppLovinIncentivizedInterstitial> rewardedAds;
	/**
	 * Weak, so the adapter does not keep a finished Activity alive; updateActivity replaces it
	 * only when it is unset, collected or finishing.
	 */
	public WeakReference<Activity> activityRef;
	public Map<String, AppLovinAdHolder> loadedAds = new HashMap<String, AppLovinAdHolder>();
	public Map<String, AppLovinAdHolder> retiredAds= new HashMap<String, AppLovinAdHolder>();;
		
	/**
	 * Verbose logging is the inverse of AdHelper.silent, and test ads follow AdHelper.debug. The
	 * listener may be null and is told only once the SDK reports that it is initialized.
	 */
	@Override
	public void init(Application app, String sdkKey, AdInitListener listener, Map<String, Object> params) {
		AppLovinSdkSettings sdkSettings = new AppLovinSdkSettings();
		sdkSettings.setVerboseLogging(!AdHelper.silent);
		sdkSettings.setTestAdsEnabled(AdHelper.debug);
		
		sdk = AppLovinSdk.getInstance(sdkKey, sdkSettings, app);
		sdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
				@Override
				public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
					AppUtils.logInfo("ADSDK_ApplovinAdapter", "applovin init success");
					if(listener!=null) {
						listener.onInitialized();
					}
				}
		});
	}

	/**
	 * Nothing is cached; the listener gets AD_TYPE_NOT_SUPPORT at once.
	 */
	@Override
	public void loadNative(String adUnitId,Activity activity, AdLoadListener listener) {
		AppUtils.logWarning("ADSDK_ApplovinAdapter", "not support native ad");
		if (listener != null) {
			listener.onError(adUnitId, AdError.AD_TYPE_NOT_SUPPORT);
		}
	}
	
	@Override
	public void loadRewarded(final String adUnitId, Activity activity, final AdLoadListener listener) {
		// When canLoad returns false it has already answered the listener, with onSuccess for a
		// loaded ad or AD_LOADING for one in flight.
		if (!canLoad(adUnitId, listener)) return;
		updateActivity(activity);
		
		if (rewardedAds == null) {
			rewardedAds = new HashMap<>();
		}
		// The object for a unit is created once, so a repeat load of the same id preloads on the
		// same object.
		if (!rewardedAds.containsKey(adUnitId)) {
			AppLovinIncentivizedInterstitial interstitial = AppLovinIncentivizedInterstitial.create(adUnitId, sdk);
			rewardedAds.put(adUnitId, interstitial);
		}
		// The empty holder marks the load as in flight; canLoad rejects further loads of this id
		// until the callback fills it or close removes it.
		loadedAds.put(adUnitId, new AppLovinAdHolder<>(AdType.REWARDED));
		rewardedAds.get(adUnitId).preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd appLovinAd) {
				AppUtils.appendAndLog(new StringBuilder("adReceived: "), adUnitId, "ADSDK_ApplovinAdapter");
				// If close or destroy removed the entry during the load, nothing is stored, but
				// the listener is still told of success.
				if(loadedAds.containsKey(adUnitId)) {
					loadedAds.get(adUnitId).ad = appLovinAd;
				}

				if (listener != null) {
					listener.onSuccess(adUnitId);
				}
			}
			
			@Override
			public void failedToReceiveAd(int errorCode) {
				AppUtils.logWarning("ADSDK_ApplovinAdapter", new StringBuilder("failedToReceiveAd: ").append(adUnitId).append(": ").append(errorCode).toString());
				// The listener hears of the failure first; close then drops both the holder and
				// the rewarded object, so the next load starts fresh.
				onLoadFailed(adUnitId, listener, errorCode);
				close(adUnitId);
			}
		});
	}
	
	@Override
	public void releaseBanner(String adUnitId) {
		// Unknown ids are a no-op, and holders still in loadedAds are not touched here.
		if (retiredAds.containsKey(adUnitId)) {
			retiredAds.get(adUnitId).destroy();
			retiredAds.remove(adUnitId);
		}	
	}

	@Override
	public void showRewarded(final String adUnitId, final AdEventListener listener) {
		// canShow requires a filled, unexpired holder of type REWARDED and reports any failure
		// itself.
		if (!canShow(adUnitId, listener, AdType.REWARDED)) return;		
		// The Activity serves only for its application context. Returning here leaves the holder
		// in loadedAds, so a later show can try again.
		if (activityRef == null || activityRef.get() == null) {
			AppUtils.logWarning("ADSDK_ApplovinAdapter", "weakRefActivity null");
			if (listener != null) {
				listener.onError(adUnitId, AdError.ACTIVITY_NULL);
			}
			return;
		}

		AppLovinAd rewardedAd = (AppLovinAd) loadedAds.get(adUnitId).ad;
		// With the holder removed before showing, isLoaded turns false at once and a new load may
		// start while this ad plays.
		loadedAds.remove(adUnitId);
		if (rewardedAds != null && rewardedAds.containsKey(adUnitId)) {
			rewardedAds.get(adUnitId).show(activityRef.get().getApplicationContext(), new AppLovinAdRewardListener() {
				@Override
				public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
					AppUtils.appendAndLog(new StringBuilder("userDeclinedToViewAd: "), adUnitId, "ADSDK_ApplovinAdapter");
					if (listener != null) {
						listener.onClosed(adUnitId);
					}
				}

				@Override
				public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
					AppUtils.appendAndLog(new StringBuilder("userRewardVerified: "), adUnitId, "ADSDK_ApplovinAdapter");
					if (listener != null) {
						listener.onRewardedVideoCompleted(adUnitId);
					}
				}

				@Override
				public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
					AppUtils.appendAndLog(new StringBuilder("userOverQuota: "), adUnitId, "ADSDK_ApplovinAdapter");
				}

				@Override
				public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
					AppUtils.appendAndLog(new StringBuilder("userRewardRejected: "), adUnitId, "ADSDK_ApplovinAdapter");
				}

				@Override
				public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
					// -600 is only logged; -300, -400 and -500 also close the unit and drop its
					// cached rewarded object; any other code is ignored.
					switch (responseCode) {
						case -600:
							AppUtils.logWarning("ADSDK_ApplovinAdapter", "validationRequestFailed: INCENTIVIZED_USER_CLOSED_VIDEO");
							break;
						case -300:
							AppUtils.logWarning("ADSDK_ApplovinAdapter", "validationRequestFailed: SERVER INCENTIVIZED_NO_AD_PRELOADED");
							close(adUnitId);
							break;
						case -500:
						case -400:
							AppUtils.logWarning("ADSDK_ApplovinAdapter", "validationRequestFailed: SERVER ERROR");
							close(adUnitId);
							break;
					}
				}
			}, null, new AppLovinAdDisplayListener() {
				@Override
				public void adDisplayed(AppLovinAd appLovinAd) {
					AppUtils.appendAndLog(new StringBuilder("adDisplayed: "), adUnitId, "ADSDK_ApplovinAdapter");
					if (listener != null) {
						listener.onShown(adUnitId);
					}
				}

				@Override
				public void adHidden(AppLovinAd appLovinAd) {
					AppUtils.appendAndLog(new StringBuilder("adHidden: "), adUnitId, "ADSDK_ApplovinAdapter");
					if (listener != null) {
						listener.onClosed(adUnitId);
					}
				}
			}, new AppLovinAdClickListener() {
				@Override
				public void adClicked(AppLovinAd appLovinAd) {
					AppUtils.appendAndLog(new StringBuilder("adClicked: "), adUnitId, "ADSDK_ApplovinAdapter");
					if (listener != null) {
						listener.onClicked(adUnitId);
					}
				}
			});
			
		} else {
			// The holder was already removed above, so after this error the unit must be loaded
			// again.
			AppUtils.logWarning("ADSDK_ApplovinAdapter", "rewarded loader not found: " + adUnitId);
			if (listener != null) {
				listener.onError(adUnitId, AdError.SHOW_FAIL.appendMessage("rewarded loader not found"));
			}
		}
	}

	/**
	 * Loaded means a filled, unexpired holder. An expired holder is closed here as a side effect,
	 * while an empty one that has not expired, a load in flight, is kept and gives false.
	 */
	@Override
	public boolean isLoaded(String adUnitId) {
		boolean loaded = false;
		if (loadedAds.containsKey(adUnitId)) {
			CachedAd item = loadedAds.get(adUnitId);
			loaded = item.ad != null && !item.isExpired();
			if (!loaded) {
				if (loadedAds.get(adUnitId).isExpired()) {
					close(adUnitId);
				}
			}
		}
		return loaded;
	}

	/**
	 * The type check stops, for example, showInterstitial from casting a banner's AppLovinAdView
	 * to AppLovinAd. Both failure paths report to the listener and return false, leaving loadedAds
	 * as isLoaded left it.
	 */
	public final boolean canShow(String adUnitId, AdEventListener listener, AdType type) {
		if (!isLoaded(adUnitId)) {
			AppUtils.logWarning("ADSDK_ApplovinAdapter", "try to show an invalid ad: " + adUnitId);
			if (listener != null) {
				listener.onError(adUnitId, AdError.INVALID_SHOW);
			}
			return false;
		}
		
		AppLovinAdHolder item = loadedAds.get(adUnitId);
		if (!(item.type == type)) {
			AppUtils.logInfo("ADSDK_ApplovinAdapter", "ad type not match");
			if (listener != null) {
				listener.onError(adUnitId, AdError.AD_TYPE_MISMATCH);
			}
			return false;
		}
		
		return true;
	}

	/**
	 * Returns true only when the id has neither a usable ad nor a load in flight. For an already
	 * loaded id it calls onSuccess yet returns false, so the caller skips reloading.
	 */
	@Override
	public boolean canLoad(String adUnitId, AdLoadListener listener) {		
		if (isLoaded(adUnitId)) {
			if (listener != null) {
				listener.onSuccess(adUnitId);
			}
			return false;
		} else {
			// isLoaded may have just closed an expired holder; item is then null and loading goes
			// ahead.
			AppLovinAdHolder item = loadedAds.get(adUnitId);
			// An empty holder that is not loaded is taken as a load still running.
			if (item != null && item.isEmpty()) {	
				AppUtils.logInfo("ADSDK_ApplovinAdapter", "ad is loading");
				if (listener != null) {
					listener.onError(adUnitId, AdError.AD_LOADING);
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Keeps the first live Activity. For example, a load from Activity B while Activity A is still
	 * running and not finishing leaves A in place.
	 */
	public final void updateActivity(Activity activity) {
		if (activityRef == null
				|| activityRef.get() == null
				|| activityRef.get().isFinishing())  {
			
			activityRef = new WeakReference<Activity>(activity);
		}
	}
	
	/**
	 * Loads by zone id through the ad service, with no per-unit loader, so showInterstitial later
	 * renders the stored AppLovinAd directly.
	 */
	@Override
	public void loadInterstitial(final String adUnitId, Activity activity, final AdLoadListener listener) {
		if (!canLoad(adUnitId, listener)) return;
		updateActivity(activity);
		loadedAds.put(adUnitId, new AppLovinAdHolder<>(AdType.INTERSTITIAL));
		sdk.getAdService().loadNextAdForZoneId(adUnitId, new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd appLovinAd) {
				AppUtils.appendAndLog(new StringBuilder("adReceived: "), adUnitId, "ADSDK_ApplovinAdapter");				
				if(loadedAds.containsKey(adUnitId)) {
					loadedAds.get(adUnitId).ad = appLovinAd;
				}

				if (listener != null) {
					listener.onSuccess(adUnitId);					
				}
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				AppUtils.logWarning("ADSDK_ApplovinAdapter", new StringBuilder("failedToReceiveAd: ").append(adUnitId).append(": ").append(errorCode).toString());
				onLoadFailed(adUnitId, listener, errorCode);
				close(adUnitId);
			}
		});
	}

	/**
	 * Maps SDK codes to AdError: 204 to NO_FILL, -22 to AD_DISABLED, -102 and -103 to
	 * NETWORK_ERROR, and all else, -7 and -100 included, to LOAD_FAIL. For example, -1 gives
	 * LOAD_FAIL with "applovin:errorCode=-1" appended. A null listener gets only the log line.
	 */
	public final void onLoadFailed(String adUnitId, AdLoadListener listener, int err) {
		AppUtils.logWarning("ADSDK_ApplovinAdapter", "onLoadFail: " + adUnitId + ": " + err);
		
		if (listener != null) {
			if (err == 204) {
				listener.onError(adUnitId, AdError.NO_FILL);
			} else if (err == -22) {
				listener.onError(adUnitId, AdError.AD_DISABLED);
			} else if (err == -7 || err == -100) {
				listener.onError(adUnitId, AdError.LOAD_FAIL.appendMessage("applovin:errorCode=" + err));
			} else if (err == -103 || err == -102) {
				listener.onError(adUnitId, AdError.NETWORK_ERROR.appendMessage("applovin:errorCode=" + err));
			} else {
				listener.onError(adUnitId, AdError.LOAD_FAIL.appendMessage("applovin:errorCode=" + err));
			}
		}
	}
	
	/**
	 * Destroys and drops the holder, whether loading or loaded, and forgets the rewarded object so
	 * the next rewarded load creates a new one; unknown ids are a no-op.
	 */
	@Override
	public void close(String adUnitId) {
		// Retired banners are left alone; only releaseBanner, showBanner and destroy release them.
		if (loadedAds.containsKey(adUnitId)) {
			loadedAds.get(adUnitId).destroy();
			loadedAds.remove(adUnitId);
		}
		
		if (rewardedAds != null) {
			rewardedAds.remove(adUnitId);
		}
	}

	/**
	 * Releases every holder, loading, loaded or retired, and clears the rewarded objects; sdk and
	 * activityRef are kept.
	 */
	@Override
	public void destroy() {
		Collection<AppLovinAdHolder> items = loadedAds.values();
		for (AppLovinAdHolder item : items) {
			item.destroy();
		}
		loadedAds.clear();
		if (rewardedAds != null) {
			rewardedAds.clear();
		}
		Collection<AppLovinAdHolder> items2 = retiredAds.values();
		for (AppLovinAdHolder item2 : items2) {
			item2.destroy();
		}
		retiredAds.clear();
	}

	/**
	 * SMALL maps to BANNER, MEDIUM to LEADER and LARGE to MREC, and any other value, null
	 * included, stays BANNER. Unlike the other loads, this one does not call updateActivity.
	 */
	@Override
	public void loadBanner(final String adUnitId, Activity activity, BannerHeight height, final AdLoadListener listener) {
		if (!canLoad(adUnitId, listener)) return;
		
		AppLovinAdSize size = AppLovinAdSize.BANNER;
		if (height == BannerHeight.HEIGHT_SMALL) {
			size = AppLovinAdSize.BANNER;
		} else if (height == BannerHeight.HEIGHT_MEDIUM) {
			size = AppLovinAdSize.LEADER;
		} else if (height == BannerHeight.HEIGHT_LARGE) {
			size = AppLovinAdSize.MREC;
		}
		
		// The view is built on the application context and reaches the holder only once an ad
		// arrives.
		final AppLovinAdView adView = new AppLovinAdView(sdk, size, adUnitId, activity.getApplicationContext());
		loadedAds.put(adUnitId, new AppLovinAdHolder<>(AdType.BANNER));
		adView.setAdLoadListener(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd appLovinAd) {
				AppUtils.appendAndLog(new StringBuilder("adReceived: "), adUnitId, "ADSDK_ApplovinAdapter");

				if(loadedAds.containsKey(adUnitId)) {
					// Stores the view itself rather than the AppLovinAd, because
					// AppLovinAdHolder.destroy casts ad to AppLovinAdView.
					loadedAds.get(adUnitId).ad = adView;
				}

				if (listener != null) {
					listener.onSuccess(adUnitId);
				}
			}
			
			@Override
			public void failedToReceiveAd(int errorCode) {
				AppUtils.logWarning("ADSDK_ApplovinAdapter", new StringBuilder("failedToReceiveAd:").append(adUnitId).append(": ").append(errorCode).toString());
				onLoadFailed(adUnitId, listener, errorCode);
				// close drops only the empty holder; the view was never stored in it, so the
				// holder's destroy does not reach the view.
				close(adUnitId);
			}
		});
		// The load starts after the listener is set, so both callbacks reach the listener above.
		adView.loadNextAd();
	}
	
	/**
	 * The listener gets onShown and onClicked but never onClosed, since adHidden is only logged.
	 */
	@Override
	public void showBanner(final String adUnitId, final ViewGroup bannerContainer, final AdEventListener listener) {
		if (!canShow(adUnitId, listener, AdType.BANNER)) return;
		
		AppLovinAdHolder item = loadedAds.get(adUnitId);
		final AppLovinAdView adView = (AppLovinAdView) item.ad;
		// At most one retired banner per unit: the previous one is destroyed, and the shown one is
		// kept until the next showBanner, releaseBanner or destroy.
		if (retiredAds.containsKey(adUnitId)) {
			retiredAds.get(adUnitId).destroy();
		}
		retiredAds.put(adUnitId, item);
		// Once the holder is moved out of loadedAds, isLoaded is false and the unit can load its
		// next banner.
		loadedAds.remove(adUnitId);
		adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(AppLovinAd appLovinAd) {
				AppUtils.appendAndLog(new StringBuilder("adDisplayed: "), adUnitId, "ADSDK_ApplovinAdapter");
				if (listener != null) {
					listener.onShown(adUnitId);
				}
			}

			@Override
			public void adHidden(AppLovinAd appLovinAd) {
				AppUtils.appendAndLog(new StringBuilder("adHidden: "), adUnitId, "ADSDK_ApplovinAdapter");
			}
		});
		adView.setAdClickListener(new AppLovinAdClickListener() {
			@Override
			public void adClicked(AppLovinAd appLovinAd) {
				AppUtils.appendAndLog(new StringBuilder("adClicked: "), adUnitId, "ADSDK_ApplovinAdapter");
				if (listener != null) {
					listener.onClicked(adUnitId);
				}
			}
		});
		
		// Any views already in the container, such as an earlier banner, are removed before this
		// view is added.
		bannerContainer.removeAllViews();
		bannerContainer.addView(adView);
	}

	@Override
	public void showNative(String adUnitId, ViewGroup bannerContainer, int layoutId, AdEventListener listener) {
		AppUtils.logWarning("ADSDK_ApplovinAdapter", "not support native ad");
		if (listener != null)  {
			listener.onError(adUnitId, AdError.AD_TYPE_NOT_SUPPORT);
		}
	}
	
	@Override
	public void showInterstitial(final String adUnitId, final AdEventListener listener) {
		if (!canShow(adUnitId, listener, AdType.INTERSTITIAL)) return;	
		if (activityRef == null || activityRef.get() == null) {
			AppUtils.logWarning("ADSDK_ApplovinAdapter", "weakRefActivity null");
			if (listener != null) {
				listener.onError(adUnitId, AdError.ACTIVITY_NULL);
			}
			return;
		}
		
		// A new dialog is built on the application context for each show, and both listeners are
		// set before showAndRender.
		final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(sdk, activityRef.get().getApplicationContext());

		interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(AppLovinAd appLovinAd) {
				AppUtils.appendAndLog(new StringBuilder("adDisplayed: "), adUnitId, "ADSDK_ApplovinAdapter");
				if (listener != null) {
					listener.onShown(adUnitId);
				}
			}

			@Override
			public void adHidden(AppLovinAd appLovinAd) {
				AppUtils.appendAndLog(new StringBuilder("adHidden: "), adUnitId, "ADSDK_ApplovinAdapter");
					if (listener != null) {
						listener.onClosed(adUnitId);
					}
			}
		});
		interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
			@Override
			public void adClicked(AppLovinAd appLovinAd) {
				AppUtils.appendAndLog(new StringBuilder("adClicked: "), adUnitId, "ADSDK_ApplovinAdapter");
				if (listener != null) {
					listener.onClicked(adUnitId);
				}
			}
		});

		// The holder is removed only after both checks pass, so a failed Activity check keeps the
		// ad for a later show; from here on isLoaded is false and a new load may begin.
		AppLovinAd ad = (AppLovinAd) loadedAds.get(adUnitId).ad;
		loadedAds.remove(adUnitId);
		interstitialAdDialog.showAndRender(ad);
	}
}
