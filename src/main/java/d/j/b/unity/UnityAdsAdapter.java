/*
 * Adapts the Unity Ads SDK to the AdAdapter contract for rewarded and interstitial placements, and
 * reports banner and native requests as unsupported. Load calls store their listener in
 * loadCallbacks under the placement id, start the SDK through initIfNeeded, and answer at once if
 * the placement is ready. Otherwise the SDK's callbacks to this object, onUnityAdsReady and
 * onUnityAdsError, finish the load. Show calls store their listener in showCallbacks and play
 * through the activity held in activityRef, and onUnityAdsStart and onUnityAdsFinish route
 * playback events back by placement id. The SDK is only started from a load, so init sets nothing
 * up beyond debug mode.
 */
package d.j.b.unity;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import ads.core.AdHelper;
import ads.core.AppUtils;

import d.j.b.ads.AdAdapter;
import d.j.b.ads.AdInitListener;
import d.j.b.ads.AdType;
import d.j.b.ads.BannerHeight;
import d.j.b.ads.error.AdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class UnityAdsAdapter extends AdAdapter implements IUnityAdsListener {
  public String gameId;
  /**
   * Weak, so a finished activity can be collected. It is filled only by initIfNeeded, so the show
   * methods depend on an earlier load call having set it.
   */
  public WeakReference<Activity> activityRef;
  /**
   * Pending load listeners by placement id, one per id, so a second load for the same id replaces
   * the first. An entry lasts until the placement is ready, until an error finds it in NO_FILL,
   * DISABLED or NOT_AVAILABLE state, or until close or destroy runs.
   */
  public Map<String, AdLoadListener> loadCallbacks = new HashMap<>();
  /**
   * Show listeners by placement id. Finish events do not remove entries, so a listener stays until
   * another show replaces it or close or destroy removes it.
   */
  public Map<String, AdEventListener> showCallbacks = new HashMap<>();
  public Map<String, AdType> adUnitTypes = new HashMap<>();

  /**
   * Only records configuration and tells the listener at once that initialization succeeded.
   * UnityAds.initialize is not called here; the first load calls it through initIfNeeded. The
   * params map is read only for its adUnitIdTypes entry.
   */
  @Override public void init(Application application, String gameId, AdInitListener listener,
      Map<String, Object> params) {
    if (params != null && params.containsKey("adUnitIdTypes")) {
      // This cast is unchecked, so the entry must map placement ids to AdType. If the entry is
      // absent, adUnitTypes stays empty and a completed view never reports the reward.
      adUnitTypes = (Map<String, AdType>) params.get("adUnitIdTypes");
    }
    UnityAds.setDebugMode(!AdHelper.silent);
    if (listener != null) listener.onInitialized();
    this.gameId = gameId;
  }

  @Override
  public void loadNative(String id, Activity activity, AdLoadListener loadListener) {
    AppUtils.logError("ADSDK_UnityAdapter", "not support native ad");
    if (loadListener != null) {
      loadListener.onError(id, AdError.AD_TYPE_NOT_SUPPORT);
    }
  }

  @Override public void loadRewarded(String id, Activity activityOrigin, AdLoadListener listener) {
    if (listener != null) {
      loadCallbacks.put(id, listener);
    }

    // The listener is already stored, so when the SDK is not yet initialized this return leaves it
    // waiting for onUnityAdsReady.
    if (!initIfNeeded(activityOrigin)) {
      return;
    }
    // if not ready yet, the listener is notified from onUnityAdsReady
    if (UnityAds.isReady(id)) {
      if (listener != null) {
        listener.onSuccess(id);
      }
      loadCallbacks.remove(id);
    }
  }

  @Override public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    AppUtils.logError("ADSDK_UnityAdapter", "onUnityAdsError: " + error + ": " + message);
    // Initialization errors touch no pending load, and every listener stays registered for a later
    // ready event.
    if (error != UnityAds.UnityAdsError.NOT_INITIALIZED && error
        != UnityAds.UnityAdsError.INITIALIZE_FAILED) {
      // The keys are copied because close removes entries inside the loop, and iterating the live
      // key set would then throw ConcurrentModificationException. A placement in any other state
      // keeps its listener.
      for (String id : new HashSet<>(loadCallbacks.keySet())) {
        UnityAds.PlacementState state = UnityAds.getPlacementState(id);
        if (state == UnityAds.PlacementState.NO_FILL) {
          if (loadCallbacks.containsKey(id)) {
            loadCallbacks.get(id).onError(id, AdError.NO_FILL);
          }
          // close also drops any show listener stored for this id.
          close(id);
        } else if (state == UnityAds.PlacementState.DISABLED
            || state == UnityAds.PlacementState.NOT_AVAILABLE) {
          if (loadCallbacks.containsKey(id)) {
            loadCallbacks.get(id)
                .onError(id, AdError.AD_DISABLED.appendMessage("unity:" + error + ":msg=" + message));
          }
          close(id);
        }
      }
    }
  }

  @Override public void onUnityAdsFinish(String id, UnityAds.FinishState result) {
    if (result == UnityAds.FinishState.ERROR) {
      AppUtils.logError("ADSDK_UnityAdapter", "onUnityAdsFinishError: " + id);
      if (showCallbacks.containsKey(id)) {
        showCallbacks.get(id).onError(id, AdError.JUST_ERROR.appendMessage("unity:"));
      }
    } else if (result == UnityAds.FinishState.SKIPPED) {
      AppUtils.logInfo("ADSDK_UnityAdapter", "onUnityAdsFinishSkipped: " + id);
      if (showCallbacks.containsKey(id)) {
        // A skipped view ends in onClosed alone, with no reward and no error.
        showCallbacks.get(id).onClosed(id);
      }
    } else {
      AppUtils.logInfo("ADSDK_UnityAdapter", "onUnityAdsFinish: " + id);
      if (showCallbacks.containsKey(id)) {
        // A completed rewarded view sends the reward before onClosed. Other types get only onClosed.
        if (adUnitTypes.get(id) == AdType.REWARDED) {
          showCallbacks.get(id).onRewardedVideoCompleted(id);
        }
        showCallbacks.get(id).onClosed(id);
      }
    }
  }

  @Override public void onUnityAdsReady(String id) {
    AppUtils.logInfo("ADSDK_UnityAdapter", "onUnityAdsReady: " + id);
    if (loadCallbacks.containsKey(id)) {
      // The entry is removed here, so a later ready event for the same placement does not call
      // onSuccess again.
      loadCallbacks.remove(id).onSuccess(id);
    }
  }

  /**
   * Playback start maps to onShown and changes no stored state.
   */
  @Override public void onUnityAdsStart(String id) {
    AppUtils.logInfo("ADSDK_UnityAdapter", "onUnityAdsStart: " + id);
    if (showCallbacks.containsKey(id)) {
      showCallbacks.get(id).onShown(id);
    }
  }

  @Override public void showRewarded(String id, AdEventListener listener) {
    if (listener != null) {
      showCallbacks.put(id, listener);
    }
    // If the placement is ready, the ad plays at once. If not, the listener gets AD_LOADING,
    // whereas showInterstitial reports INVALID_SHOW for the same case.
    if (UnityAds.isReady(id)) {
      // The activity may have been collected since the load. In that case no show is attempted,
      // the listener gets ACTIVITY_NULL, and its entry stays in showCallbacks.
      if (activityRef != null && activityRef.get() != null) {
        UnityAds.show(activityRef.get(), id);
      } else {
        AppUtils.logError("ADSDK_UnityAdapter", "weakRefActivity null");
        if (listener != null) {
          listener.onError(id, AdError.ACTIVITY_NULL);
        }
      }
    } else {
      if (listener != null) {
        listener.onError(id, AdError.AD_LOADING);
      }
    }
  }

  /**
   * Asks the SDK directly and does not look at loadCallbacks.
   */
  @Override public boolean isLoaded(String placementId) {
    return UnityAds.isReady(placementId);
  }

  /**
   * Replaces the activity reference only when none is held, the old one was collected, or it is
   * finishing, so a live activity is kept. If the SDK is not initialized, it calls
   * UnityAds.initialize with this adapter as the listener, which is how SDK events reach this
   * class. The result is the state read right after that call; when it is false, the load returns
   * early and its listener stays stored.
   */
  public final boolean initIfNeeded(Activity activityOrigin) {
    if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
      activityRef = new WeakReference<Activity>(activityOrigin);
    }
    if (!UnityAds.isInitialized()) {
      AppUtils.logError("ADSDK_UnityAdapter",
          "unity not initialized or initialize failed, try to re-init");
      // Test mode is on in debug builds.
      UnityAds.initialize(activityOrigin, gameId, this, AdHelper.debug);
    }
    return UnityAds.isInitialized();
  }

  @Override
  public void loadBanner(String id, Activity activity, BannerHeight height, AdLoadListener listener) {
    AppUtils.logError("ADSDK_UnityAdapter", "not support banner ad");
    if (listener != null) {
      listener.onError(id, AdError.AD_TYPE_NOT_SUPPORT);
    }
  }

  /**
   * Same flow as loadRewarded. Both share loadCallbacks, so a rewarded load and an interstitial
   * load for the same id replace each other's listener.
   */
  @Override public void loadInterstitial(String id, Activity activityOrigin, AdLoadListener listener) {
    if (listener != null) {
      loadCallbacks.put(id, listener);
    }

    if (!initIfNeeded(activityOrigin)) {
      return;
    }

    // if not ready yet, the listener is notified from onUnityAdsReady
    if (UnityAds.isReady(id)) {
      if (listener != null) {
        listener.onSuccess(id);
      }
      loadCallbacks.remove(id);
    }
  }

  @Override public void showBanner(String id, ViewGroup container, AdEventListener listener) {
    AppUtils.logError("ADSDK_UnityAdapter", "not support banner ad");
    if (listener != null) {
      listener.onError(id, AdError.AD_TYPE_NOT_SUPPORT);
    }
  }

  @Override public void showNative(String id, ViewGroup container, int layoutId, AdEventListener listener) {
    AppUtils.logError("ADSDK_UnityAdapter", "not support native ad");
    if (listener != null) {
      listener.onError(id, AdError.AD_TYPE_NOT_SUPPORT);
    }
  }

  @Override public void showInterstitial(String id, AdEventListener listener) {
    if (listener != null) {
      showCallbacks.put(id, listener);
    }
    if (UnityAds.isReady(id)) {
      if (activityRef != null && activityRef.get() != null) {
        UnityAds.show(activityRef.get(), id);
      } else {
        AppUtils.logError("ADSDK_UnityAdapter", "weakRefActivity null");
        if (listener != null) {
          listener.onError(id, AdError.ACTIVITY_NULL);
        }
      }
    } else {
      if (listener != null) {
        listener.onError(id, AdError.INVALID_SHOW);
      }
    }
  }

  /**
   * Clears listeners only. activityRef, gameId and adUnitTypes are kept, and later SDK events find
   * empty maps and notify nobody.
   */
  @Override public void destroy() {
    loadCallbacks.clear();
    showCallbacks.clear();
  }

  /**
   * Forgets both the load listener and the show listener for one placement without sending them
   * anything.
   */
  @Override public void close(String placementId) {
    loadCallbacks.remove(placementId);
    showCallbacks.remove(placementId);
  }
}
