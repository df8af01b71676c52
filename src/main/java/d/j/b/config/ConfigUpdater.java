/*
 * Loads an ad configuration JSON string from a local copy or a remote API and hands it to
 * registered ConfigListener objects. loadConfig picks the sources from bit 0 of flags.
 * loadFromAssets reads the downloaded file when it exists and the bundled asset otherwise, while
 * loadFromNetwork asks for an update and saves any new config to that same file. Both paths store
 * the config's version and name in shared preferences, and the network request sends them back.
 * Network results go to onConfigLoaded or onError, which report a config_update_status event and,
 * in cache mode, fall back to the local copy.
 */
package d.j.b.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import ads.core.AppUtils;
import net.lorsano.AdConfig;
import net.lorsano.AdConfigApi;
import com.minovex.common.analyze.Analyze;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;

import org.json.JSONObject;

import retrofit2.HttpException;

public class ConfigUpdater {
    /**
     * Supplies the Retrofit instance, the verbose switch that chooses the API call, and the user
     * fields tracked before each request. It must be set before loadFromNetwork runs, because that
     * method dereferences it.
     */
    public AdConfig appInfo;
    /**
     * Receives config_update_status events. Every send casts it to
     * MyApplication.AdConfigEventSender, so it must be of that type.
     */
    public ConfigEventSender eventListener;
    public String assetName;
    public Context context;
    /**
     * A HashSet, so a listener added twice is notified once, and the notification order is
     * unspecified.
     */
    public Set<ConfigListener> listeners = new HashSet<>();
    public int flags;


    /**
     * With cache mode on, only one source is used: the network when an active connection reports
     * available, otherwise the local copy. A failure or a no-update answer later falls back to the
     * local copy. With cache mode off, the local copy is delivered first and a real update may
     * follow, so listeners can get two callbacks.
     */
    public void loadConfig() {
        if (isCacheEnabled()) {
            // getActiveNetworkInfo can return null when there is no connection, and both null
            // cases count as offline.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isNetwork = false;
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                isNetwork = activeNetwork != null && activeNetwork.isAvailable();
            }

            if (isNetwork) {
                loadFromNetwork();
            } else {
                loadFromAssets();
            }
        } else {
            loadFromAssets();
            loadFromNetwork();
        }
    }

    @SuppressLint("CheckResult")
    public final void loadFromAssets() {
        // Prefers the file written by loadFromNetwork, so a downloaded config overrides the
        // bundled asset named assetName. If neither exists, opening the asset throws and the error
        // consumer gets the exception.
        ObservableOnSubscribe<InputStream> source = emitter -> {
            File file = getConfigFile();
            InputStream inputStream;
            if (file.exists()) {
                inputStream = new BufferedInputStream(new FileInputStream(file));
            } else {
                inputStream = context.getResources().getAssets().open(assetName);
            }
            emitter.onNext(inputStream);
            // complete the stream unless the subscriber has already disposed it
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        };
        // Parses the text only to store its configVersion (default 0) and configName (default
        // empty) in preferences, which the next network request sends. Text that isn't a JSON
        // object throws and ends in the error consumer.
        Observable<String> observable = Observable.create(source).map(inputStream -> {
            byte[] buf = new byte[1024];
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            int num = -1;
            // Reads in 1024-byte chunks until read returns 0 or -1; the bytes are decoded once, whole.
            while ((num = inputStream.read(buf)) > 0) {
                sb.write(buf, 0, num);
            }
            inputStream.close();
            JSONObject jo = new JSONObject(sb.toString());
            int configVersion = jo.optInt("configVersion", 0);
            context.getSharedPreferences("minovex_adconfig", Context.MODE_PRIVATE).edit().putString("minovex_adconfig_version", configVersion + "").apply();
            String configName = jo.optString("configName", "");
            context.getSharedPreferences("minovex_adconfig", Context.MODE_PRIVATE).edit().putString("minovex_adconfig_name", configName + "").apply();
            // The raw text is passed on unchanged, not re-serialized from the parsed object.
            return sb.toString();
        });
        // If an io scheduler handler is set in RxJavaPlugins, it is applied to this scheduler.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
            if (TextUtils.isEmpty(r)) {
               AppUtils.logInfo("ADSDK_ConfigUpdater", "error, config is null");
            } else {
                notifyListeners(true, r);
            }
        }, je -> {
            // Read or parse failures are only printed, and listeners get no callback.
            je.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public final void loadFromNetwork() {
        // The defaults "0" and empty apply until a config has been read or downloaded once.
        String version = context.getSharedPreferences("minovex_adconfig", Context.MODE_PRIVATE).getString("minovex_adconfig_version", "0");
        String configName = context.getSharedPreferences("minovex_adconfig", Context.MODE_PRIVATE).getString("minovex_adconfig_name", "");
        AppUtils.logInfo("ADSDK_ConfigUpdater", "request configVersion:" + version +" configName:"+configName);
        AdConfigApi api = appInfo.retrofit.create(AdConfigApi.class);
        // Builder rejects a null sender, so for built instances this user_info event is tracked on
        // each request unless the field is cleared later.
        if (eventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("user_nation", appInfo.country);
            bundle.putString("user_live_days", "" + appInfo.installDays);
            bundle.putString("user_channel", appInfo.mediaSource);
            bundle.putString("user_sys_version", "" + appInfo.platformVersion);
            Analyze.trackUI("user_info", bundle);
        }
        (appInfo.verbose ? api.getAdConfigV2(version, configName) : api.getAdConfig(version, configName))
                .map(response -> {
                    JSONObject jo = new JSONObject(response);
                    // A missing status, or a status code other than 0 (a missing code reads as
                    // -1), throws so the error reaches onError through the subscriber.
                    if (!jo.has("status")) {
                       AppUtils.logInfo("ADSDK_ConfigUpdater", "error status is null");
                        throw new RuntimeException("error status is null");
                    }
                    JSONObject status = jo.optJSONObject("status");
                    int code = status.optInt("code", -1);
                    if (code != 0) {
                        throw new RuntimeException(status.optString("message"));
                    }
                    // optString returns the data object's JSON text. Empty or the literal "null"
                    // means nothing newer, which is signalled by the string "-1" that
                    // onConfigLoaded checks.
                    String data = jo.optString("data");
                    if (TextUtils.isEmpty(data) || "null".equals(data)) {
                       AppUtils.logInfo("ADSDK_ConfigUpdater", "data is null, not need update config");
                        return "-1";
                    }
                    int newVersion = jo.optJSONObject("data").optInt("configVersion", 0);
                    // A data object with no configVersion, or with 0, is treated as no update.
                    if (newVersion == 0) {
                       AppUtils.logInfo("ADSDK_ConfigUpdater", "version is 0, not need update config");
                        return "-1";
                    }

                    // Overwrites the file that loadFromAssets prefers, then records the new
                    // version and name so the next request reports them. A write failure throws
                    // before preferences change and reaches onError.
                    File file = getConfigFile();
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    bos.write(data.getBytes());
                    bos.flush();
                    bos.close();
                    context.getSharedPreferences("minovex_adconfig", Context.MODE_PRIVATE).edit().putString("minovex_adconfig_version", newVersion + "").apply();
                    String newConfigName = jo.optJSONObject("data").optString("configName", "");
                    context.getSharedPreferences("minovex_adconfig", Context.MODE_PRIVATE).edit().putString("minovex_adconfig_name", newConfigName + "").apply();
                    return data;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onConfigLoaded(r), e -> {
            onError(e);

        });
    }

    /**
     * Handles a failed network load by falling back to the local copy when needed and reporting a
     * classified failure event.
     */
    public final void onError(Throwable e) {
        e.printStackTrace();
        // In cache mode loadConfig skipped the local copy while online, so a failed request
        // delivers it here.
        if (isCacheEnabled()) {
            loadFromAssets();
        }
        if (eventListener == null) return;
        Bundle bundle = new Bundle();
        // The fail value classifies the error. An HTTP 400 whose body has status code 400 and
        // message "invalid data: no app" gives bundle_not_found, and other 400 bodies give the
        // status JSON text. Other HTTP codes and all other errors give the exception message.
        if (e instanceof TimeoutException) {
            bundle.putString("fail", "time_out");
        } else if (e instanceof SocketTimeoutException) {
            bundle.putString("fail", "socket_time_out");
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.response().raw().code() == 400) {
                try {
                    String body = httpException.response().errorBody().string();
                    JSONObject jo = new JSONObject(body);
                    JSONObject status = jo.optJSONObject("status");
                    int code = status.optInt("code");
                    String message = status.optString("message");
                    if (code == 400 && "invalid data: no app".equals(message)) {
                        bundle.putString("fail", "bundle_not_found");
                    } else {
                        bundle.putString("fail", status.toString());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                bundle.putString("fail", e.getMessage());
            }
        }else {
            bundle.putString("fail", e.getMessage());
        }
        ((MyApplication.AdConfigEventSender) eventListener).sendEvent("config_update_status",bundle);

    }

    /**
     * Handles a mapped network result: empty text is only logged, "-1" means no update, and
     * anything else is a new config.
     */
    public final void onConfigLoaded(String config) {
        if (TextUtils.isEmpty(config)) {
           AppUtils.logInfo("ADSDK_ConfigUpdater", "config is null");
            return;
        }
        // No update: reports no_update and, in cache mode, delivers the local copy, since
        // loadConfig skipped it while online.
        if ("-1".equals(config)) {
            if (eventListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("no_update", "");
                ((MyApplication.AdConfigEventSender) eventListener).sendEvent("config_update_status", bundle);

            }
            if (isCacheEnabled()) {
                loadFromAssets();
            }
            return;
        }
        // New config: reports success, then notifies listeners with isAsset false.
        if (eventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("success", "");
            ((MyApplication.AdConfigEventSender) eventListener).sendEvent("config_update_status", bundle);
        }
        notifyListeners(false, config);
    }

    /**
     * Runs on the caller's thread; both loaders call it from the main thread.
     */
    public final void notifyListeners(boolean isAsset, String content) {
        for (ConfigListener listener : listeners) {
            listener.onChanged(isAsset, content);
        }
    }

    public void addListener(ConfigListener listener) {
        // Null listeners are ignored, so notifyListeners never meets one.
        if (listener == null) return;
        listeners.add(listener);
    }

    // bit 0 set: the local config is only used as a fallback for the network one
    public final boolean isCacheEnabled() {
        // For example, the Builder default 2 gives 2 & 1 = 0, so cache mode is off; flags 3 gives
        // 1, so it is on. No other bit is read.
        if ((flags & 1) == 1) {
            return true;
        }
        return false;
    }

    /**
     * One fixed file in the app's files directory shared by both loaders: loadFromNetwork writes
     * it and loadFromAssets prefers it.
     */
    public final File getConfigFile() {
        return new File(context.getFilesDir() + "/minovex_ad_config.json");
    }

    /**
     * Collects settings for the private constructor. flags starts at -1 to mark it as unset.
     */
    public static class Builder {
        public Context context;
        public int flags;
        public AdConfig appInfo;
        public String fileName;
        public ConfigEventSender eventListener;

        public Builder(Context context) {
            this.context = context;
            flags = -1;
        }


        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setAppInfo(AdConfig appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setEventListener(ConfigEventSender eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        /**
         * Fills in defaults: an empty file name becomes config.json, and unset flags become 2,
         * which turns cache mode off. A missing event sender throws, while appInfo is not checked
         * here.
         */
        public ConfigUpdater build() {
            if (TextUtils.isEmpty(fileName)) {
                fileName = "config.json";
            }
            if (flags == -1) {
                flags = 2;
            }
            if (eventListener == null) {
                throw new NullPointerException("sendConfigEventListener must set, use setSendConfigEventListener(ISendConfigEventListener sendConfigEventListener)");
            }
            return new ConfigUpdater(context, appInfo, fileName, flags, eventListener);
        }
    }


    /**
     * Private, so instances come only from Builder.build. The listener set starts empty and is
     * filled through addListener.
     */
    private ConfigUpdater(Context context, AdConfig appInfo, String fileName, int flags, ConfigEventSender eventListener) {
        this.appInfo = appInfo;
        this.assetName = fileName;
        this.context = context;
        this.flags = flags;
        this.eventListener = eventListener;
    }

}
