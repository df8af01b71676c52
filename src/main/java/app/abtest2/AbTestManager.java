/*
 * Wraps a singleton from package app.abtest: init asks it for the A/B config and passes the
 * bundled abtest/abtest_config.json and a callback that only logs the remote reply. It then parses
 * the returned string into data and abTestTag. getConfigValue and getAbTestTag read those fields,
 * so they return null until init has parsed a config. Group id reads and writes go straight to the
 * wrapped singleton.
 */
package app.abtest2;

import android.content.Context;

import base.util.AppMeta;

import com.minovex.abtest.model.AbInitParams;

import ads.core.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public volatile static AbTestManager abTestManager;

    public JSONObject data;

    public String abTestTag;

    public static AbTestManager getInstance() {
        if (abTestManager == null) {
            synchronized (AbTestManager.class) {
                if (abTestManager == null) {
                    abTestManager = new AbTestManager();
                }
            }
        }
        return abTestManager;
    }

    public void init(Context context, boolean isDebug) {
        String localConfig = app.abtest.AbTestManager.getInstance()
                .getConfig(
                        new AbInitParams()
                                .setContext(context)
                                .setDebug(isDebug)
                                .setDefaultConfigFileName("abtest/abtest_config.json")
                                .setRequestCallback(new app.abtest.AbTestManager.Callback() {
                                    @Override
                                    public void onSuccess(String remoteConfig) {
                                        AppUtils.logAtLevel(2, "AbTestManager", "________________________ remote = "+remoteConfig);
                                    }

                                    @Override
                                    public void onError() {
                                        AppUtils.logAtLevel(2, "AbTestManager", "initABTestConfig onRequestFailure");
                                    }
                                })
                );
        AppUtils.logInfo("AbTestManager", "________________________ abtest = " + AppMeta.appName(context)+","+AppUtils.getVersionName(context)+","+app.abtest.AbTestManager.getInstance().getGroupId());
        AppUtils.logInfo("AbTestManager", "________________________ local = "+localConfig);
        try {
            JSONObject jsonObject = new JSONObject(localConfig);
            // data is stored before abTestTag is read, so a config without abTestTag leaves data
            // set and abTestTag null; any parse failure is only printed.
            data = jsonObject.optJSONObject("data");
            abTestTag = jsonObject.getString("abTestTag");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAbTestInfo() {
        return app.abtest.AbTestManager.getInstance().getGroupId();
    }

    public void setGroupId(String groupId) {
        app.abtest.AbTestManager.getInstance().store.setGroupId(groupId);
    }

    public String getAbTestTag() {
        return abTestTag;
    }

    /**
     * Tries the value as a number first and truncates it to an int, so 2.7 gives "2". If that
     * throws, as for a non-numeric text value, it falls back to the string. A missing key, or data
     * still null before init, makes both reads throw, and the method returns null.
     */
    public String getConfigValue(String key) {
        String ret = null;
        try {
            ret = String.valueOf((int) (data.getDouble(key)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret == null) {
            try {
                ret = data.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
