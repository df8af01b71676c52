/*
 * Fetches the latest A/B config in the background. doInBackground builds a GET query from the
 * package, group id, version, country, platform and language, and calls the release or debug host.
 * It merges any non-empty reply into the shared disk cache. onPostExecute then hands the raw reply
 * to the request callback on the main thread, where an empty string means failure. The params
 * field carries the request from the background step to the callback.
 */
package app.abtest.config;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.AppUtils;

import com.minovex.abtest.model.AbFinalData;
import com.minovex.abtest.model.AbInitParams;

import app.network.HttpHelper;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConfigFetchTask extends AsyncTask<AbInitParams, Object, String> {
	/**
	 * The A/B server and its test server; runs and tests point them at a local server.
	 */
	public static String releaseHost = "https://abtest-config.example";
	public static String debugHost = "https://test.abtest-config.example";

	public AbInitParams params;

	@Override
	public String doInBackground(AbInitParams... objects) {
		// The field is kept for onPostExecute.
		params = objects[0];
		Context context = params.getContext();

		// 创建请求需要的 Map 参数
		Map<String, String> query = new HashMap<>();
		query.put("app", this.params.getContext().getPackageName());
		query.put("abTestGroupId", this.params.getGroupId());
		String appVersion = ads.core.AppUtils.getVersionName(context);
		query.put("version", appVersion);
		String country = AppUtils.getCountry(context);
		query.put("country", country);
		query.put("platform", "android");
		// 获取语言
		String language = Locale.getDefault().getLanguage();
		// Hong Kong and Taiwan get a region suffix, so language "zh" with country "HK" is sent as
		// "zh_TW".
		if ("HK".equals(country) || "TW".equals(country)) {
			language += "_TW";
		}
		query.put("language", language);
		HttpHelper.appContext = context;
		String host = releaseHost;
		if (this.params.isDebug()) {
			host = debugHost;
		}
		String url = host + "/matrix/v4/abtest/getConfig";

		HttpURLConnection urlConnection = null;
		String response = null;

		try {
			urlConnection = HttpHelper.openConnection(url + "?" + HttpHelper.buildQuery(query, "UTF-8"), "GET");
			response = HttpHelper.readResponse(urlConnection);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		if (!TextUtils.isEmpty(response)) {
			Context c = this.params.getContext();
			// The reply is merged with the current disk cache instead of replacing it, and the
			// result is what ConfigStore.initConfig reads on later launches.
			AbFinalData mergedData = AbFinalData.createFrom(ConfigStore.gson, ConfigStore.readDiskCache(c), response);
			ConfigStore.writeDiskCache(c, ConfigStore.gson.toJson(mergedData));
		} else {
			response = "";
		}
		return response;
	}

	@Override
	public void onPostExecute(String response) {
		if (this.params != null && this.params.getRequestCallback() != null) {
			if (TextUtils.isEmpty(response)) {
				this.params.getRequestCallback().onError();
			} else {
				this.params.getRequestCallback().onSuccess(response);
			}
		}
	}
}
