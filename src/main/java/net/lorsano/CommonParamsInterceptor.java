package net.lorsano;

import android.text.TextUtils;

import g.b0;
import g.d0;
import g.i0.f.f_2;
import g.u;
import g.v;

import java.io.IOException;

/**
 * Adds the app's identity to every request as headers, and to GET requests also as query
 * parameters.
 */
public class CommonParamsInterceptor implements v {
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
    public d0 intercept(a_2 chain) throws IOException {
        b0 request = ((f_2) chain).f;

        b0.a_2 builder = request.c();
        String old = "okhttp/3.12.0 " + appName + "/" + version;
        builder.c.a("User-Agent",old);

        builder.c.a("app", appName);
        builder.c.a("version", version);
        builder.c.a("versionNum", versionNum);
        builder.c.a("country", country);
        builder.c.a("language", language);

        builder.c.a("apiVersion", "1");
        builder.c.a("platform", "Android");

        // Only GET requests get the query parameters; other methods carry the headers alone.
        if ("GET".equals(request.b)) {
            u.a_2 builderUrl = request.a.f();
            builderUrl.b("app", appName);
            builderUrl.b("version", version);
            builderUrl.b("versionNum", versionNum);
            builderUrl.b("apiVersion", "1");
            builderUrl.b("country", country);
            builderUrl.b("language", language);
            builderUrl.b("appVersion", version);
            builderUrl.b("abTestGroupId", abTestGroupId);
            builderUrl.b("platform", "Android");
            if (!TextUtils.isEmpty(mediaSource)) {
                builderUrl.b("media_source", mediaSource);
            }

            // interval receives installDays from AdConfig, so the unknown value -1 is never sent.
            if (interval > 0) {
                builderUrl.b("interval", interval + "");
            }

            if (platformVersion > 0) {
                builderUrl.b("platform_version", platformVersion + "");
            }
            // The rebuilt URL replaces the original only for GET requests.
            builder.a(builderUrl.a());
        }
        request = builder.a();
        return ((f_2) chain).a(request);
    }
}
