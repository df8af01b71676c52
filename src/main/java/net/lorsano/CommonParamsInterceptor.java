/*
 * Adds the app's identifying headers to every request through the client built in
 * AdConfig.Builder, and for GET requests the same facts as query parameters. The values come from
 * the fields, set at construction, so each outgoing call carries them unchanged.
 */
package net.lorsano;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class CommonParamsInterceptor implements Interceptor {
    public String appName;
    public String version;
    public String versionNum;
    public String country;
    public String language;
    public String abTestGroupId;
    public String mediaSource;
    public int interval;
    public int platformVersion;

    public CommonParamsInterceptor(String appName, String version, String versionNum, String country, String language, String abTestGroupId, String mediaSource, int interval, int platformVersion) {
        this.appName = appName;
        this.version = version;
        this.versionNum = versionNum;
        this.country = country;
        this.language = language;
        this.abTestGroupId = abTestGroupId;
        this.mediaSource = mediaSource;
        this.interval = interval;
        this.platformVersion = platformVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        // addHeader appends instead of replacing, so a header the request already carries gains a
        // second value.
        builder.addHeader("User-Agent", "okhttp/3.12.0 " + appName + "/" + version);

        builder.addHeader("app", appName);
        builder.addHeader("version", version);
        builder.addHeader("versionNum", versionNum);
        builder.addHeader("country", country);
        builder.addHeader("language", language);

        builder.addHeader("apiVersion", "1");
        builder.addHeader("platform", "Android");

        // Requests of other methods keep their URL and get headers only.
        if ("GET".equals(request.method())) {
            HttpUrl.Builder builderUrl = request.url().newBuilder();
            builderUrl.addQueryParameter("app", appName);
            builderUrl.addQueryParameter("version", version);
            builderUrl.addQueryParameter("versionNum", versionNum);
            builderUrl.addQueryParameter("apiVersion", "1");
            builderUrl.addQueryParameter("country", country);
            builderUrl.addQueryParameter("language", language);
            // The version is sent twice, as version and as appVersion.
            builderUrl.addQueryParameter("appVersion", version);
            // A null abTestGroupId adds the bare name with no value, since OkHttp accepts a null
            // query value.
            builderUrl.addQueryParameter("abTestGroupId", abTestGroupId);
            builderUrl.addQueryParameter("platform", "Android");
            if (!TextUtils.isEmpty(mediaSource)) {
                builderUrl.addQueryParameter("media_source", mediaSource);
            }

            // The interval holds the days since install from AdConfig; zero and the unknown value
            // -1 are left out.
            if (interval > 0) {
                builderUrl.addQueryParameter("interval", interval + "");
            }

            // A zero or negative platform version is skipped, though AdConfig.Builder replaces
            // such values with the SDK level.
            if (platformVersion > 0) {
                builderUrl.addQueryParameter("platform_version", platformVersion + "");
            }
            builder.url(builderUrl.build());
        }
        request = builder.build();
        return chain.proceed(request);
    }
}
