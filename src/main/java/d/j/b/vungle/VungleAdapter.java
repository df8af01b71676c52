/*
 * Adapts the Vungle SDK to the AdAdapter contract for rewarded and interstitial placements, and
 * answers banner and native calls with AD_TYPE_NOT_SUPPORT. init starts the SDK and keeps the
 * application and app id, so that onLoadError and onShowError can start it again. Each load and
 * show first checks isVungleReady and returns without calling the listener when the SDK is not
 * initialized. Otherwise a placement that can already play succeeds at once, and anything else
 * goes through a Vungle load or play callback. Failures from those callbacks become AdError values
 * in onLoadError and onShowError, which share the exception-code handling.
 */
package d.j.b.vungle;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import ads.core.AppUtils;

import d.j.b.ads.AdAdapter;
import d.j.b.ads.AdInitListener;
import d.j.b.ads.AdProvider;
import d.j.b.ads.BannerHeight;
import d.j.b.ads.error.AdError;

import java.util.Map;

public class VungleAdapter extends AdAdapter implements AdProvider {
  /**
   * Kept together with appId for the re-init that the error handlers perform, and set again on
   * each init call.
   */
  public Application application;
  public String appId;

  /**
   * Success and failure both reach the listener from the SDK callback, not directly from this
   * method. A null listener, as the re-init path passes, reduces both outcomes to log lines.
   * params is not read.
   */
  @Override public void init(Application application, String appId, AdInitListener listener,
      Map<String, Object> params) {
    this.appId = appId;
    this.application = application;
    Vungle.init(appId, application, new InitCallback() {
      @Override public void onSuccess() {
        AppUtils.logInfo("ADSDK_VungleAdapter", "vungle init success");
        if (listener != null) listener.onInitialized();
      }

      @Override public void onError(Throwable cause) {
        Log.e("ADSDK_VungleAdapter", "vungle init fail", cause);
        if (listener != null) listener.onInitFailed(AdError.PLATFORM_INIT_FAIL.appendMessage("vungle init fail"));
      }

      // Auto-cached placements are only logged, because this adapter keeps no pending load
      // listeners to tell.
      @Override public void onAutoCacheAdAvailable(String placementId) {
        AppUtils.logError("ADSDK_VungleAdapter", "onAutoCacheAdAvailable:" + placementId);
      }
    });
  }

  @Override
  public void loadNative(String id, Activity activity, AdLoadListener loadListener) {
    AppUtils.logError("ADSDK_VungleAdapter", "not support native ad");
    if (loadListener != null) {
      loadListener.onError(id, AdError.AD_TYPE_NOT_SUPPORT);
    }
  }

  /**
   * Readiness comes straight from canPlayAd, the same check the load and show methods use before
   * loading or playing.
   */
  @Override public boolean isLoaded(String placementId) {
    return Vungle.canPlayAd(placementId);
  }

  @Override
  public void loadRewarded(String id, Activity activity, AdLoadListener listener) {
    // When the SDK is not initialized, the listener gets no callback at all, neither success nor
    // error.
    if (!isVungleReady()) return;

    // A placement that can already play succeeds without a new loadAd call.
    if (Vungle.canPlayAd(id)) {
      if (listener != null) listener.onSuccess(id);
    } else {
      Vungle.loadAd(id, new LoadAdCallback() {
        // Both callbacks report the id passed to this method, not the placementId the SDK hands
        // back.
        @Override public void onAdLoad(String placementId) {
          AppUtils.appendAndLog(new StringBuilder("onAdLoad: "), id, "ADSDK_VungleAdapter");
          if (listener != null) listener.onSuccess(id);
        }

        @Override public void onError(String placementId, Throwable cause) {
          // The log line is written only here; the loadInterstitial path reports the same error without
          // logging.
          Log.e("ADSDK_VungleAdapter", "onAdLoad error: " + id, cause);
          onLoadError(id, cause, listener);
        }
      });
    }
  }

  /**
   * Same flow as loadRewarded, with the same load call for both ad types.
   */
  @Override public void loadInterstitial(String id, Activity activity, AdLoadListener listener) {
    if (!isVungleReady()) return;

    if (Vungle.canPlayAd(id)) {
      if (listener != null) listener.onSuccess(id);
    } else {
      Vungle.loadAd(id, new LoadAdCallback() {
        @Override public void onAdLoad(String placementId) {
          AppUtils.appendAndLog(new StringBuilder("onAdLoad: "), id, "ADSDK_VungleAdapter");
          if (listener != null) listener.onSuccess(id);
        }

        @Override public void onError(String placementId, Throwable cause) {
          onLoadError(id, cause, listener);
        }
      });
    }
  }

  @Override public void showBanner(String id, ViewGroup container, AdEventListener listener) {
    AppUtils.logError("ADSDK_VungleAdapter", "not support banner ad");
    if (listener != null) {
      listener.onError(id, AdError.AD_TYPE_NOT_SUPPORT);
    }
  }

  @Override public void showNative(String id, ViewGroup container, int layoutId, AdEventListener listener) {
    AppUtils.logError("ADSDK_VungleAdapter", "not support native ad");
    if (listener != null) {
      listener.onError(id, AdError.AD_TYPE_NOT_SUPPORT);
    }
  }

  /**
   * Only reads the SDK state and never starts initialization. Recovery therefore depends on init
   * or on the code 9 path in the error handlers.
   */
  public final boolean isVungleReady() {
    if (Vungle.isInitialized()) {
      return true;
    } else {
      AppUtils.logInfo("ADSDK_VungleAdapter", "initing");
      return false;
    }
  }

  @Override
  public void loadBanner(String id, Activity activity, BannerHeight height, AdLoadListener listener) {
    AppUtils.logError("ADSDK_VungleAdapter", "not support banner ad");
    if (listener != null) {
      listener.onError(id, AdError.AD_TYPE_NOT_SUPPORT);
    }
  }

  @Override public void showRewarded(String id, AdEventListener listener) {
    // As in the loads, an uninitialized SDK means a silent return with no listener call.
    if (!isVungleReady()) return;

    if (Vungle.canPlayAd(id)) {
      // No ad config is passed to playAd.
      Vungle.playAd(id, null, new PlayAdCallback() {
        @Override public void onAdStart(String placementId) {
          AppUtils.appendAndLog(new StringBuilder("onAdStart:"), id, "ADSDK_VungleAdapter");
          if (listener != null) listener.onShown(id);
        }

        @Override public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
          AppUtils.logInfo("ADSDK_VungleAdapter",
              "onAdEnd:" + id + ":completed=" + completed);
          if (listener != null) {
            // A completed view sends the reward before onClosed. An unfinished view sends only
            // onClosed.
            if (completed) listener.onRewardedVideoCompleted(id);
            listener.onClosed(id);
          }
        }

        // Playback errors go through onShowError, which always reports SHOW_FAIL when the cause is
        // a VungleException.
        @Override public void onError(String placementId, Throwable cause) {
          onShowError(id, cause, listener);
        }
      });
    } else {
      // The listener hears SHOW_FAIL with an "ad not ready" message, and no load is started to
      // recover.
      if (listener != null) {
        listener.onError(id, AdError.SHOW_FAIL.appendMessage("ad not ready"));
      }
    }
  }

  @Override public void showInterstitial(String id, AdEventListener listener) {
    if (!isVungleReady()) return;

    if (Vungle.canPlayAd(id)) {
      Vungle.playAd(id, null, new PlayAdCallback() {
        @Override public void onAdStart(String placementId) {
          AppUtils.appendAndLog(new StringBuilder("onAdStart:"), id, "ADSDK_VungleAdapter");
          // Unlike showRewarded, showInterstitial forwards the SDK's placementId and never sends a reward.
          if (listener != null) listener.onShown(placementId);
        }

        @Override public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
          AppUtils.logInfo("ADSDK_VungleAdapter",
              "onAdEnd:" + id + ":completed=" + completed);
          // Closing does not depend on completed, so a finished interstitial and an abandoned one
          // both end in onClosed.
          if (listener != null) listener.onClosed(placementId);
        }

        @Override public void onError(String placementId, Throwable cause) {
          onShowError(id, cause, listener);
        }
      });
    } else {
      if (listener != null) {
        listener.onError(id, AdError.SHOW_FAIL.appendMessage("ad not ready"));
      }
    }
  }

  /**
   * Nothing is released here; this class keeps no per-placement state apart from the per-call
   * callbacks.
   */
  @Override public void destroy() {
  }

  /**
   * Maps a load failure to the listener by VungleException code. Code 9 re-inits the SDK and sends
   * LOAD_FAIL, code 1 sends NO_FILL, and any other code sends LOAD_FAIL with the cause message;
   * for example, a code 1 exception becomes onError(id, NO_FILL). A cause that is not a
   * VungleException makes the cast throw, and the catch only logs, so the listener is not called.
   */
  public final void onLoadError(String placementId, Throwable cause, AdLoadListener listener) {
    AppUtils.logInfo("ADSDK_VungleAdapter", "onLoadError:" + placementId + ":" + cause.getMessage());
    try {
      VungleException ve = (VungleException) cause;
      // Exception code 9 triggers a new init with a null listener, and this load still fails to
      // the listener.
      if (ve.getExceptionCode() == 9) {
        // re-initialize the SDK
        init(application, appId, null, null);
        if (listener != null) {
          listener.onError(placementId, AdError.LOAD_FAIL.appendMessage("vungle:" + cause.getMessage()));
        }
      } else if (ve.getExceptionCode() == 1) { // no fill
        if (listener != null) {
          listener.onError(placementId, AdError.NO_FILL);
        }
      } else {
        if (listener != null) {
          listener.onError(placementId, AdError.LOAD_FAIL.appendMessage("vungle:" + cause.getMessage()));
        }
      }
    } catch (ClassCastException e) {
      AppUtils.logError("ADSDK_VungleAdapter", e.getMessage());
    }
  }

  /**
   * Maps playback failures the same way, except that every VungleException code ends in SHOW_FAIL
   * with the cause message, and code 9 only adds the re-init first. A cause that is not a
   * VungleException is logged and the listener is not called.
   */
  public final void onShowError(String placementId, Throwable cause, AdEventListener listener) {
    AppUtils.logInfo("ADSDK_VungleAdapter",
        "onShowError:" + placementId + ":" + cause.getMessage());
    try {
      VungleException ve = (VungleException) cause;
      // As in onLoadError, code 9 re-initializes the SDK and the show still fails to the listener.
      if (ve.getExceptionCode() == 9) {
        // re-initialize the SDK
        init(application, appId, null, null);
        if (listener != null) {
          listener.onError(placementId, AdError.SHOW_FAIL.appendMessage("vungle:" + cause.getMessage()));
        }
      } else {
        if (listener != null) {
          listener.onError(placementId, AdError.SHOW_FAIL.appendMessage("vungle:" + cause.getMessage()));
        }
      }
    } catch (ClassCastException e) {
      AppUtils.logError("ADSDK_VungleAdapter", e.getMessage());
    }
  }

  /**
   * Adds nothing to the base class behaviour.
   */
  @Override public void close(String placementId) {
    super.close(placementId);
  }
}
