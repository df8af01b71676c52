/*
 * Helpers for plain HTTP calls. openConnection prepares an HttpURLConnection with timeouts, gzip
 * acceptance and headers for the device locale, time zone and current date, plus the app package
 * and version once appContext is set. buildQuery URL-encodes values into a query string.
 * readResponse reads a successful body, decompresses it when needed and unwraps its data object.
 */
package app.network;

import android.content.Context;

import app.util.AppUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

    public static Context appContext;

    /**
     * Only the values are URL-encoded, not the keys, and the trailing & is removed; for example,
     * a=1 2 and b=x give a=1+2&b=x in the map's iteration order. A null map gives an empty string.
     */
    public static String buildQuery(Map<String, String> params, String encoding) throws Exception{
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            Iterator<Map.Entry<String,String> > iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                sb.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue(), encoding))
                        .append("&");
            }
            if (sb.length() > 0)
                sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

        public static String readResponse(HttpURLConnection conn) throws Exception{
        String result = null;
        // Any status other than 200 returns null without reading the body.
        if(conn.getResponseCode()==200) {
            InputStream inputStream = conn.getInputStream();
            String header = conn.getHeaderField("set-cookie");
            if (header != null) {
                header.trim().length();
            }

            String content_encoding = conn.getContentEncoding();
            // Only an exact gzip Content-Encoding is decompressed; the text is decoded as UTF-8
            // either way.
            if ("gzip".equals(content_encoding)) {
                result = AppUtils.readString(new GZIPInputStream(inputStream), "UTF-8");
            } else {
                result = AppUtils.readString(inputStream, "UTF-8");
            }

            // Unwrap the "data" object of the response, keep the raw body if it is missing
            try {
                JSONObject json = new JSONObject(result);
                result = json.getJSONObject("data").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return result;
    }


    public static HttpURLConnection openConnection(String strUrl, String method) throws Exception{
        URL url = new URL(strUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connecting times out after 10 seconds and reading after 15 seconds.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Accept-Encoding", "gzip");
        conn.setRequestProperty("platform", "android");
        conn.setRequestProperty("country", Locale.getDefault().getCountry());
        conn.setRequestProperty("language", Locale.getDefault().getLanguage());
        conn.setRequestProperty("apiVersion", "1");
        conn.setRequestProperty("timezone", TimeZone.getDefault().getID());
        // The date is yyyyMMdd in the device time zone, formatted with Locale.US so the digits
        // stay ASCII.
        conn.setRequestProperty("today", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis())));

        // Without appContext, the User-Agent, app, version and versionNum headers are left unset.
        if (HttpHelper.appContext != null) {
            String packageName = HttpHelper.appContext.getPackageName();
            String appVersion = ads.core.AppUtils.getVersionName(HttpHelper.appContext);
            String userAgent = "minovex_abtest/0.9.2 " + packageName + "/" + appVersion;
            conn.setRequestProperty("User-Agent",userAgent);
            conn.setRequestProperty("app", packageName);
            conn.setRequestProperty("version", appVersion);
            conn.setRequestProperty("versionNum", String.valueOf(ads.core.AppUtils.getVersionCode(HttpHelper.appContext)));
        }
        return conn;

    }
}
