/*
 * Wraps Firebase Analytics, the Facebook app events logger and AppsFlyer behind static methods, so
 * callers log events without touching those SDKs. Builder collects settings, and build calls init,
 * which stores the application, derives the A/B test and language values, starts each SDK and
 * installs listeners. That order matters because Firebase user properties read the values set
 * first. Event methods attach the A/B values to a Bundle through getBundle, send it to whichever
 * loggers exist, then notify a registered listener. All state lives in static fields shared across
 * the process.
 */
package com.minovex.common.analyze;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import ads.core.AppUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Design:
 * 1. 统计sdk进行封装，统一处理各种回调，对外提供的api屏蔽第三方sdk
 */
public final class Analyze {

    public static final String TAG = "Analyze";

    /**
     * Passed to every AppsFlyer init and launch call.
     */
    public static final String APPSFLYER_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * Set by init; the Facebook, Firebase and AppsFlyer setup all read it, so it must be set
     * before them.
     */
    public static Application sContext;

    //=========FACEBOOK===============
    public static AppEventsLogger sFBLogger;
    //================================

    //=========FIREBASE===============
    public static FirebaseAnalytics sFirebaseAnalytics;

    /**
     * A/B values copied from the Builder; getBundle adds them to each event and initFirebase sets
     * them as user properties.
     */
    public static String abTestGroupIDValue;
    public static String abTestGroupIDKey = "abTestGroupId";

    public static String abTestTagValue;
    public static String abTestTagKey = "abTestTag";

    public static String abTestLanguageValue;
    public static String abTestLanguageKey = "abTestLanguage";

    //================================

    //=========APPSFLYER==============
    public static boolean sIsAppsFlyerNeed;
    /**
     * Read when each AppsFlyer callback fires, so a listener set after initAppsFlyer still gets
     * later callbacks.
     */
    public static Builder.ConversionListener sAppsFlyerConversionListener;
    /**
     * Set once initAppsFlyer passes its checks, so SDK setup runs at most once per process.
     */
    public static boolean isAppsFlyerInit;
    /**
     * True when a launch was requested before AppsFlyer was enabled; initAppsFlyer then sends that
     * launch once and clears the flag.
     */
    public static boolean hasCacheAppsFlyerAppLaunch;


    public static Builder.EventListener sServiceEventListener;

    public static Builder.EventListener sUIEventListener;


    /**
     * call this when app launch.
     */
    public static void appLaunch() {

        // While AppsFlyer is not enabled, the launch is remembered instead of sent. The UI event
        // is logged either way.
        if(sIsAppsFlyerNeed) {
            hasCacheAppsFlyerAppLaunch = false;

            AppsFlyerLib.getInstance().trackAppLaunch(sContext, APPSFLYER_KEY);
        } else {
            hasCacheAppsFlyerAppLaunch = true;
        }


        trackUI("app_launch");
    }

    /**
     * Handles the launch the same way as appLaunch but logs no app_launch UI event.
     */
    public static void appLaunchWithoutToGaUI() {
        if(sIsAppsFlyerNeed) {
            hasCacheAppsFlyerAppLaunch = false;

            AppsFlyerLib.getInstance().trackAppLaunch(sContext, APPSFLYER_KEY);
        } else {
            hasCacheAppsFlyerAppLaunch = true;
        }
    }

    public static Bundle getBundle(String key, String value) {
        Bundle bundle = null;
        // Returns null, with no bundle built, when both the group id and the key are empty. For
        // example, key "" with group id "g1" yields a bundle with the group id, the tag if set,
        // and the language, which is put even when null.
        if (!TextUtils.isEmpty(abTestGroupIDValue) || !TextUtils.isEmpty(key)) {
            bundle = new Bundle();
            if (!TextUtils.isEmpty(key)) {
                bundle.putString(key, value == null ? "" : value);
            }
            if (!TextUtils.isEmpty(abTestGroupIDValue)) {
                bundle.putString(abTestGroupIDKey, abTestGroupIDValue);
            }
            if (!TextUtils.isEmpty(abTestTagValue)) {
                bundle.putString(abTestTagKey, abTestTagValue);
            }

            bundle.putString(abTestLanguageKey, abTestLanguageValue);
        }
        return bundle;
    }

    /**
     * Steps run in this order because initFirebase reads the values that initStaticParams sets,
     * and every init step reads sContext.
     */
    public static void init(Application application, Builder builder) {
        sContext = application;
        initStaticParams(builder);
        initFacebook(builder.facebookId);
        initFirebase(builder.isFirebaseNeed);
        initAppsFlyer(builder.deviceId);
        setListener(builder);
    }

    /**
     * Returns early without marking itself done while AppsFlyer is not enabled, the context is
     * unset or deviceId is null, so a later call can still finish setup. synchronized keeps two
     * callers from both passing the isAppsFlyerInit check.
     */
    public synchronized static void initAppsFlyer(String deviceId) {

        if (!sIsAppsFlyerNeed) {
            return;
        }

        if (isAppsFlyerInit) {
            return;
        }

        if (sContext == null) {
            return;
        }

        if (deviceId == null) {
            return;
        }


        // Marked before the SDK calls, so a failure below still blocks another attempt.
        isAppsFlyerInit = true;

        // Each callback logs, then forwards to the current sAppsFlyerConversionListener if one is
        // set.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                AppUtils.logAtLevel(1, TAG, "onInstallConversionDataLoaded");

                if (sAppsFlyerConversionListener != null) {
                    sAppsFlyerConversionListener.onInstallConversionDataLoaded(map);
                }
            }

            @Override
            public void onInstallConversionFailure(String s) {
                AppUtils.logAtLevel(1, TAG, "onInstallConversionFailure");

                if (sAppsFlyerConversionListener != null) {
                    sAppsFlyerConversionListener.onInstallConversionFailure(s);
                }
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                AppUtils.logAtLevel(1, TAG, "onAppOpenAttribution");

                if (sAppsFlyerConversionListener != null) {
                    sAppsFlyerConversionListener.onAppOpenAttribution(map);
                }
            }

            @Override
            public void onAttributionFailure(String s) {
                AppUtils.logAtLevel(1, TAG, "onAttributionFailure");

                if (sAppsFlyerConversionListener != null) {
                    sAppsFlyerConversionListener.onAttributionFailure(s);
                }
            }
        };

        // The device id becomes the AppsFlyer customer user id before init and tracking start.
        AppsFlyerLib.getInstance().setCustomerUserId(deviceId);
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().init(APPSFLYER_KEY, conversionListener, sContext);
        AppsFlyerLib.getInstance().startTracking(sContext);

        // Sends the launch that appLaunch deferred before AppsFlyer was enabled.
        if (hasCacheAppsFlyerAppLaunch) {
            hasCacheAppsFlyerAppLaunch = false;

            AppsFlyerLib.getInstance().trackAppLaunch(sContext, APPSFLYER_KEY);
        }
    }

    /**
     * Runs on every init with no null check on facebookId; build ensures it is non-empty.
     */
    public static void initFacebook(String facebookId) {
        FacebookSdk.setApplicationId(facebookId);
        FacebookSdk.sdkInitialize(sContext);
        sFBLogger = AppEventsLogger.newLogger(sContext);
    }

    public static void initFirebase(boolean isFirebaseNeed) {
        if (isFirebaseNeed) {
            sFirebaseAnalytics = FirebaseAnalytics.getInstance(sContext);

            // The A/B values must already be set by initStaticParams; null values are passed
            // through as they are.
            sFirebaseAnalytics.setUserProperty(abTestGroupIDKey, abTestGroupIDValue);

            sFirebaseAnalytics.setUserProperty(abTestTagKey, abTestTagValue);

            sFirebaseAnalytics.setUserProperty(abTestLanguageKey, abTestLanguageValue);
        }
    }

    public static void initStaticParams(Builder builder) {

        abTestGroupIDValue = builder.abTestGroupID;
        abTestTagValue = builder.abTestTag;

        // For example, language "zh" with country "HK" or "TW" gives "zh_tw"; other countries keep
        // the bare language code.
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry().toLowerCase();

        if ("hk".equals(country) || "tw".equals(country)) {
            language = language + "_tw";
        }

        abTestLanguageValue = language;
    }

    /**
     * Only non-null listeners replace the stored ones, so a listener set earlier survives an init
     * whose builder leaves it null.
     */
    public static void setListener(Builder builder) {
        if (builder.eventUIListener != null) {
            sUIEventListener = builder.eventUIListener;
        }

        if (builder.eventServiceListener != null) {
            sServiceEventListener = builder.eventServiceListener;
        }

        if (builder.mAppsFlyerConversionListener != null) {
            sAppsFlyerConversionListener = builder.mAppsFlyerConversionListener;
        }
    }

    public static void trackService(String event) {
        trackService(event, "", "");
    }

    public static void trackUI(String event) {
        trackUI(event, "", "");
    }

    public static void sendEventNoGA(String event) {
        sendEventNoGA(event, "");
    }

    public static void trackService(String event, String param) {
        trackService(event, param, "");
    }

    public static void trackUI(String event, String param) {
        trackUI(event, param, "");
    }

    public static void sendEventNoGA(String event, String param) {
        sendEventNoGA(event, param, "");
    }

    /**
     * Service events go to Firebase and the service listener only, not to Facebook. An empty event
     * name is logged and the event is dropped.
     */
    public static void trackService(String event, String key, String value) {

        AppUtils.logWarning(TAG, "trackSrv:" + event + "\t\t" + key + "\t\t" + value);

        if (TextUtils.isEmpty(event)) {
            AppUtils.logWarning(TAG, "Event name can't be empty !");
            return;
        }

        Bundle bundle = getBundle(key, value);

        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.logEvent(event, bundle);
        }


        if (sServiceEventListener != null) {
            sServiceEventListener.onEvent(event, key, value);
        }
    }

    public static void trackUI(String event, String key, String value) {
        trackUI(event, key, value, null);
    }

    public static void sendEventNoGA(String event, String key, String value) {
        sendEventNoGA(event, key, value, null);
    }

    /**
     * Extra params are merged only when getBundle returned a bundle, so with an empty key and no
     * group id they are not sent. The event goes to Firebase, then Facebook, then the UI listener.
     */
    public static void trackUI(String event, String key, String value, Bundle param) {

        AppUtils.logWarning(TAG, "trackUI:" + event + "\t\t" + key + "\t\t" + value + "\t\t" + param);

        if (TextUtils.isEmpty(event)) {
            AppUtils.logWarning(TAG, "Event name can't be empty !");
            return;
        }

        Bundle bundle = getBundle(key, value);
        if (bundle != null && param != null) {
            bundle.putAll(param);
        }

        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.logEvent(event, bundle);
        }

        if (sFBLogger != null) {
            sFBLogger.logEvent(event, bundle);
        }

        if (sUIEventListener != null) {
            sUIEventListener.onEvent(event, key, value);
        }
    }

    /**
     * Follows the same path as the four-argument trackUI: Firebase, Facebook, then the UI
     * listener.
     */
    public static void sendEventNoGA(String event, String key, String value, Bundle param) {

        AppUtils.logWarning(TAG, "sendEventNoGA:" + event + "\t\t" + key + "\t\t" + value + "\t\t" + param);

        if (TextUtils.isEmpty(event)) {
            AppUtils.logWarning(TAG, "Event name can't be empty !");
            return;
        }

        Bundle bundle = getBundle(key, value);
        if (bundle != null && param != null) {
            bundle.putAll(param);
        }

        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.logEvent(event, bundle);
        }

        if (sFBLogger != null) {
            sFBLogger.logEvent(event, bundle);
        }

        if (sUIEventListener != null) {
            sUIEventListener.onEvent(event, key, value);
        }
    }

    public static void sendEventNoGA(String event, Bundle param) {
        sendEventNoGA(event, "", "", param);
    }

    /**
     * With an empty key, the bundle exists only when a group id is set; the listener gets an empty
     * key and value.
     */
    public static void trackUI(String event, Bundle param) {
        AppUtils.logWarning(TAG, "trackUI:" + event + "\t\t" + param);

        if (TextUtils.isEmpty(event)) {
            AppUtils.logWarning(TAG, "Event name can't be empty !");
            return;
        }

        Bundle bundle = getBundle("", "");
        if (bundle != null && param != null) {
            bundle.putAll(param);
        }

        if (sFirebaseAnalytics != null) {
            sFirebaseAnalytics.logEvent(event, bundle);
        }

        if (sFBLogger != null) {
            sFBLogger.logEvent(event, bundle);
        }

        if (sUIEventListener != null) {
            sUIEventListener.onEvent(event, "", "");
        }
    }

    /**
     * Setters return nothing, so they cannot be chained. build requires a non-empty facebookId and
     * throws IllegalArgumentException otherwise.
     */
    public static class Builder {

        public String facebookId;
        public String abTestGroupID;
        public String abTestTag;

        public EventListener eventServiceListener;
        public EventListener eventUIListener;

        public boolean isFirebaseNeed = false;

        public String deviceId;

        public ConversionListener mAppsFlyerConversionListener;

        public void setFacebookId(String facebookId) {
            this.facebookId = facebookId;
        }

        public void setAbTestGroupID(String abTestGroupID) {
            this.abTestGroupID = abTestGroupID;
        }

        public void setAbTestTag(String abTestTag) {
            this.abTestTag = abTestTag;
        }

        public void setServiceEventListener(EventListener eventListener) {
            eventServiceListener = eventListener;
        }

        public void setUIEventListener(EventListener eventListener) {
            eventUIListener = eventListener;
        }

        public void enableFirebase() {
            isFirebaseNeed = true;
        }

        public void setAppsFlyerConversionListener(ConversionListener eventListener) {
            mAppsFlyerConversionListener = eventListener;
        }

        /**
         * Sets the shared static flag at once and tries AppsFlyer setup. Before init sets
         * sContext, that attempt returns early, and init retries it.
         */
        public void enableAppsFlyer(String deviceId) {
            this.deviceId = deviceId;

            sIsAppsFlyerNeed = true;
            initAppsFlyer(deviceId);
        }

        public void build(Application application) {
            if (TextUtils.isEmpty(facebookId)) {
                throw new IllegalArgumentException("facebook Id is necessary !");
            }

            init(application, this);
        }

        public interface EventListener {
            void onEvent(String event, String eventKey, String eventValue);
        }

        public interface ConversionListener {
            void onInstallConversionDataLoaded(Map<String, String> conversionData);
            void onInstallConversionFailure(String errorMessage);
            void onAppOpenAttribution(Map<String, String> attributionData);
            void onAttributionFailure(String errorMessage);
        }
    }

}
