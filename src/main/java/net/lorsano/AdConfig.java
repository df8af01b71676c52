/*
 * Builds the Retrofit client used to fetch ad configuration, together with the device and install
 * facts sent with each request. Builder.build fills every value the caller left empty from the
 * package info, SIM or locale, system properties and stored preferences, then hands them to
 * CommonParamsInterceptor so they travel with each call. It also writes the install time into its
 * own preferences file once and derives the days since install from it. The logging flag does
 * double duty: it turns on body logging and switches the base URL to the test host.
 */
package net.lorsano;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ads.core.AdHelper;
import ads.core.AppUtils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AdConfig {
    public boolean verbose = false;
    public Retrofit retrofit;
    public String country;
    public String mediaSource;
    public int installDays;
    public int platformVersion;

    /**
     * Private, so instances come only from Builder.build.
     */
    private AdConfig(
            Retrofit retrofit, boolean isLegacyFlag, String country, String mediaSource, int installDays, int platformVersion,
            boolean verbose) {
        this.retrofit = retrofit;
        this.country = country;
        this.mediaSource = mediaSource;
        this.installDays = installDays;
        this.platformVersion = platformVersion;
        this.verbose = verbose;
    }

    /**
     * Fields left null, empty or zero are resolved in build; the setters return this for chaining,
     * and the other public fields can be assigned directly.
     */
    public static class Builder {
        public String baseUrl;
        public String testBaseUrl;
        public String country;
        public String packageName;
        public String language;
        public String versionName;
        public String versionCode;
        public Context context;
        public boolean logging;
        public boolean legacyFlag;
        public long timeout;
        public String abTestGroupId;
        public boolean verbose;
        public String mediaSource;
        public int installDays;
        public int platformVersion;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLogging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        @Deprecated
        public Builder setLegacyFlag(boolean legacyFlag) {
            this.legacyFlag = legacyFlag;
            return this;
        }

        public Builder setAbTestGroupId(String abTestGroupId) {
            this.abTestGroupId = abTestGroupId;
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        /**
         * Also sets the global AdHelper.silent, so the last build call decides whether the ad
         * layer logs.
         */
        public AdConfig build() {
            // The ad layer logs only while AdHelper.silent is false.
            AdHelper.silent = !logging;
            if(TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            if (TextUtils.isEmpty(this.versionName)) {
                // initPackageInfo fills AppUtils.packageInfo, which the next line reads.
                AppUtils.initPackageInfo(context);
                this.versionName = AppUtils.packageInfo.versionName;
            }
            if (TextUtils.isEmpty(this.versionCode)) {
                AppUtils.initPackageInfo(context);
                // From Android P the long version code is read; older releases use the int field.
                this.versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? "" + AppUtils.packageInfo.getLongVersionCode() : AppUtils.packageInfo.versionCode + "";
            }
            if (TextUtils.isEmpty(this.country)) {
                // SIM country first, then the locale's country.
                String simCountryIso = null;
                // The catch takes Error as well as Exception, so any failure reading the SIM falls
                // through to the locale's country.
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        simCountryIso = telephonyManager.getSimCountryIso();
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(simCountryIso)) {
                    simCountryIso = Locale.getDefault().getCountry();
                }
                country = simCountryIso;
            }
            if (TextUtils.isEmpty(this.language)) {
                language = Locale.getDefault().getLanguage();
            }
            // The system property adconfig.url points runs and tests at a config server of their
            // own; without it the production hosts are used.
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = System.getProperty("adconfig.url", "https://config.example/");
            }
            if (TextUtils.isEmpty(testBaseUrl)) {
                // Both URLs read the same property, so when it is set the test and production
                // hosts are equal.
                testBaseUrl = System.getProperty("adconfig.url", "https://testconfig.example/");
            }
            // Zero means unset and becomes ten seconds, applied below to connect, read and write.
            if (0 == timeout) {
                timeout = 10;
            }

            if (platformVersion <= 0) {
                platformVersion = Build.VERSION.SDK_INT;
            }

            // Record install time.
            if (!context.getSharedPreferences("minovex_adconfig", 0).contains("minovex_install_time_ms")) {
                if (context.getSharedPreferences("minovex_adconfig", 0).contains("minovex_adconfig_version")) {
                    // Configured before: take the first open time from the measurement prefs, if any.
                    SharedPreferences measurementPrefs = context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                    long firstOpenTime = -1L;
                    if (measurementPrefs != null && measurementPrefs.contains("first_open_time")) {
                        firstOpenTime = measurementPrefs.getLong("first_open_time", -1L);
                    }
                    if (firstOpenTime > 0L) {
                        context.getSharedPreferences("minovex_adconfig", 0).edit().putLong("minovex_install_time_ms", firstOpenTime).apply();
                    }
                } else {
                    context.getSharedPreferences("minovex_adconfig", 0).edit()
                            .putLong("minovex_install_time_ms", System.currentTimeMillis()).apply();
                }
            }

            if (installDays <= 0) {
                // Days since install, counting the install day as 1; -1 when unknown.
                SharedPreferences adConfigPrefs = context.getSharedPreferences("minovex_adconfig", 0);
                int days = -1;
                if (adConfigPrefs.contains("minovex_install_time_ms")) {
                    long installTime = adConfigPrefs.getLong("minovex_install_time_ms", 0L);
                    long elapsed = System.currentTimeMillis() - installTime;
                    if (elapsed >= 0L) {
                        // Whole days plus one: an elapsed 0 gives 1, and 129,600,000 ms (1.5 days)
                        // gives 1 + 1 = 2. A negative elapsed time, as after a clock change,
                        // leaves -1.
                        days = (int) (elapsed / 86400000L + 1L);
                    }
                }
                installDays = days;
            }

            // Reads media_source from the attribution JSON in that preferences file; a missing
            // field, an empty string or a parse failure all end as "unknown".
            if (TextUtils.isEmpty(mediaSource)) {
                SharedPreferences appsFlyerPrefs = context.getSharedPreferences("appsflyer-data", 0);
                String source = null;
                if (appsFlyerPrefs != null && appsFlyerPrefs.contains("attributionId")) {
                    String attribution = appsFlyerPrefs.getString("attributionId", "");
                    if (!TextUtils.isEmpty(attribution)) {
                        try {
                            source = new JSONObject(attribution).optString("media_source");
                            if (TextUtils.isEmpty(source)) {
                                source = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            source = null;
                        }
                    }
                }
                mediaSource = source;
                if (TextUtils.isEmpty(mediaSource)) {
                    mediaSource = "unknown";
                }
            }

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            if (logging) {
                // BODY logs the headers and bodies of each call; NONE makes the interceptor pass
                // requests through unlogged.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.retryOnConnectionFailure(true);
            builder.connectTimeout(timeout, TimeUnit.SECONDS);
            builder.readTimeout(timeout, TimeUnit.SECONDS);
            builder.writeTimeout(timeout, TimeUnit.SECONDS);
            builder.addInterceptor(loggingInterceptor);
            // installDays is passed as the interceptor's interval, which it adds to GET queries
            // only when positive, so the unknown value -1 is left out.
            builder.addInterceptor(new CommonParamsInterceptor(
                    packageName,
                    versionName,
                    versionCode,
                    country,
                    language,
                    abTestGroupId,
                    mediaSource,
                    installDays,
                    platformVersion));

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Turning logging on also selects the test host.
            retrofitBuilder.baseUrl(!logging ? baseUrl : testBaseUrl);
            retrofitBuilder.client(builder.build());

            // Call adapter factory on the default scheduler, unless a handler replaces it.
            Scheduler scheduler = Schedulers.io();
            if (scheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
            // Calls made through this factory subscribe on the io scheduler, so requests run off
            // the calling thread.
            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.createWithScheduler(scheduler);
            List<CallAdapter.Factory> callAdapterFactories = retrofitBuilder.callAdapterFactories();
            Objects.requireNonNull(callAdapterFactory, "factory == null");
            // Appending to the builder's list has the same effect as addCallAdapterFactory.
            callAdapterFactories.add(callAdapterFactory);
            ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
            List<Converter.Factory> converterFactories = retrofitBuilder.converterFactories();
            Objects.requireNonNull(converterFactory, "factory == null");
            // The scalars converter turns response bodies into String, the type AdConfigApi
            // returns.
            converterFactories.add(converterFactory);

            Retrofit retrofit = retrofitBuilder.build();
            return new AdConfig(retrofit, legacyFlag, country, mediaSource, installDays, platformVersion, verbose);
        }
    }
}
