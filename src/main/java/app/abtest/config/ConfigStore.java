/*
 * Keeps the A/B config in a private file and a group id in preferences. On an app version change,
 * initConfig rebuilds the cache by merging the bundled assets file with the old cache; otherwise
 * it returns the cache as is. In both cases it then starts a ConfigFetchTask to refresh the cache.
 * The static gson, cache helpers and prefs are shared with ConfigFetchTask.
 */
package app.abtest.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.minovex.abtest.model.AbFinalData;
import com.minovex.abtest.model.AbInitParams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class ConfigStore {
	/**
	 * Doubles with no fractional part are written as integers, so 3.0 becomes 3 while 2.5 stays
	 * 2.5.
	 */
	public static Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, (JsonSerializer<Double>) (src, typeOfSrc, context) ->
			src == (long) (double) src ? new JsonPrimitive((long) (double) src) : new JsonPrimitive(src)
	).create();
	/**
	 * Assigned only in initConfig; getOrCreateGroupId and setGroupId need it set first.
	 */
	public static SharedPreferences prefs;

	public String initConfig(AbInitParams params) {
		Context context = params.getContext();
		prefs = context.getSharedPreferences("abtest", Context.MODE_PRIVATE);

		// The id is stored on params before the fetch task starts, so the query carries it.
		params.setGroupId(getOrCreateGroupId());
		String abTestConfigStr;
		int version = ads.core.AppUtils.getVersionCode(context);
		int lastVersion = prefs.getInt("abtest-v4-last_version_code", 0);
		// A stored code of 0 means no earlier run, so the first launch also takes the rebuild
		// path.
		if (version != lastVersion) {
			String localConfig = readDiskCache(context);
			String assetsConfig;
			try {
				assetsConfig = AppUtils.readString(params.getContext().getAssets().open(params.getDefaultConfigFileName()), "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
				assetsConfig = null;
			}
			// The bundled file is required: if it is missing or empty, an exception stops the
			// call.
			if (TextUtils.isEmpty(assetsConfig)) {
				throw new RuntimeException("assets文件内容不能为空");
			}
			AbFinalData assetsData = AbFinalData.createFromAssetsData(params.getContext(), gson, getOrCreateGroupId(), assetsConfig);
			AbFinalData mergedData = AbFinalData.createFrom(gson, localConfig, gson.toJson(assetsData));
			abTestConfigStr = gson.toJson(mergedData);
			writeDiskCache(context, abTestConfigStr);
			prefs.edit().putInt("abtest-v4-last_version_code", version).apply();
		} else {
			// With the same version the cache is returned unchanged, and it is null if the file
			// was never written or cannot be read.
			abTestConfigStr = readDiskCache(context);
		}
		//发起异步任务更新数据
		new ConfigFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);

		// This is the config from before the fetch; fresh values reach the caller through the
		// request callback.
		return abTestConfigStr;
	}

	public String getOrCreateGroupId() {
		String groupId = prefs.getString("abtest-v4-groupId", null);
		if (TextUtils.isEmpty(groupId)) {
			// A new id is a random number from 0 to 999999999, stored at once so later calls
			// return the same id.
			groupId = String.valueOf(new Random().nextInt(1000000000));
			prefs.edit().putString("abtest-v4-groupId", groupId).apply();
		}
		return groupId;
	}

	public void setGroupId(String groupId) {
		prefs.edit().putString("abtest-v4-groupId", groupId).apply();
	}

	public static void writeDiskCache(Context context, String value) {
		try {
			// MODE_PRIVATE replaces earlier content, so each write leaves one whole config in the
			// file.
			FileOutputStream os = context.openFileOutput("abtestV4DiskCache", Context.MODE_PRIVATE);
			if (value != null && os != null) {
				try {
					os.write(value.getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						os.close();
					} catch (IOException ignore) {
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String readDiskCache(Context context) {
		String ret = null;
		try {
			ret = AppUtils.readString(context.openFileInput("abtestV4DiskCache"), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
