/*
 * Builds an AdConfig from a JSON string: top-level timing and sampling values, a list of
 * placements each holding its candidate ad units and their task groups, and an optional list of
 * per-platform settings. Missing optional keys take defaults. A missing required key or a wrong
 * JSON type makes the org.json getters throw JSONException, so no partially filled config is
 * returned. getAppId then looks up a platform's app id in the parsed platform list.
 */
package ads.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {

    public String configName;
    public int configVersion;
    public int sampleSize;
    public int bannerRefreshSeconds;
    public int autoLoadSeconds;
    public List<PlacementConfig> placements;
    public List<PlatformConfig> platforms;

    /**
     * Null or empty input throws IllegalArgumentException before any parsing; malformed JSON
     * throws JSONException from the JSONObject constructor.
     */
    public static AdConfig parseConfig(String configJson) throws JSONException {
        if (TextUtils.isEmpty(configJson))
            throw new IllegalArgumentException("empty json");
        AdConfig config = new AdConfig();
        JSONObject configObject = new JSONObject(configJson);
        config.configName = configObject.optString("configName", "");
        config.configVersion = configObject.optInt("configVersion", 0);

        // Read from the snake_case key sample_size, unlike the camelCase keys around it; defaults
        // to 10000.
        config.sampleSize = configObject.optInt("sample_size", 10000);
        config.bannerRefreshSeconds = configObject.optInt("bannerRefreshSeconds", 25);
        config.autoLoadSeconds = configObject.optInt("autoLoadSeconds", 60);
        config.placements = new ArrayList<>();
        // placements is required: getJSONArray throws if the key is missing or not an array, while
        // an empty array gives an empty list.
        JSONArray placements = configObject.getJSONArray("placements");
        for(int i = 0; i < placements.length(); ++i) {
            JSONObject object = placements.getJSONObject(i);
            PlacementConfig placement = new PlacementConfig();
            // adType and placementId are required strings for every placement.
            placement.adType = object.getString("adType");
            placement.placementId = object.getString("placementId");
            int autoRefresh = object.optInt("autoRefresh", 1);
            int autoRequestWhenConsume = object.optInt("autoRequestWhenConsume", 1);
            placement.optionAdUnits = new ArrayList<>();
            // Every placement must carry an optionAdUnits array. adUnitId and adUnitPlatform are
            // required for each unit, while priority and price default to 0.
            JSONArray optionAdUnits = object.getJSONArray("optionAdUnits");
            for(int j = 0; j < optionAdUnits.length(); ++j) {
                JSONObject unit = optionAdUnits.getJSONObject(j);
                AdUnitConfig adUnit = new AdUnitConfig();
                adUnit.adUnitId = unit.getString("adUnitId");
                adUnit.adUnitPlatform = unit.getString("adUnitPlatform");
                adUnit.priority = unit.optInt("adUnitPriority", 0);
                int retry = unit.optInt("retry", 1);
                int timeout = unit.optInt("timeout", 120);
                int expire = unit.optInt("expire", 3600);
                int stopWhenNoFill = unit.optInt("stopWhenNoFill", 1);
                int weight = unit.optInt("weight", 0);
                adUnit.price = unit.optDouble("price", 0);
                adUnit.groups = new ArrayList<>();
                // groups and tasks are optional; when they are absent the unit keeps an empty list
                // rather than null.
                JSONArray groups = unit.optJSONArray("groups");
                if (groups != null) {
                    for(int k = 0; k < groups.length(); ++k) {
                        JSONObject group = groups.getJSONObject(k);
                        TaskGroup taskGroup = new TaskGroup();
                        String id = group.optString("id");
                        taskGroup.tasks = new ArrayList<>();
                        JSONArray tasks = group.optJSONArray("tasks");
                        if (tasks != null) {
                            for (int n = 0; n < tasks.length(); ++n) {
                                String task = tasks.optString(n);
                                taskGroup.tasks.add(task);
                            }
                        }
                        adUnit.groups.add(taskGroup);
                    }
                }
                placement.optionAdUnits.add(adUnit);
            }
            // Defaults to the number of option units parsed, so a placement with three units gets
            // loadUntilTopN 3.
            placement.loadUntilTopN = object.optInt("loadUntilTopN", placement.optionAdUnits.size());
            config.placements.add(placement);
        }

        config.platforms = new ArrayList<>();
        // platformCfg is optional; without it platforms stays an empty list and getAppId finds no
        // match.
        JSONArray platforms = configObject.optJSONArray("platformCfg");
        if (platforms != null) {
            for(int i = 0; i < platforms.length(); ++i) {
                JSONObject object = platforms.getJSONObject(i);
                PlatformConfig platform = new PlatformConfig();
                platform.platform = object.getString("platform");
                platform.appId = object.optString("appID", "");
                platform.appSign = object.optString("appSign", "");
                platform.mediationAdMob = object.optBoolean("mediationAdMob", false);
                platform.mediationFacebook = object.optBoolean("mediationFacebook", false);
                platform.mediationUnity = object.optBoolean("mediationUnity", false);
                platform.mediationAppLovin = object.optBoolean("mediationAppLovin", false);
                platform.mediationIronSource = object.optBoolean("mediationIronSource", false);
                platform.mediationVungle = object.optBoolean("mediationVungle", false);
                config.platforms.add(platform);
            }
        }

        return config;
    }

    /**
     * Returns the appId of the first platform entry whose name equals platform. The comparison
     * uses TextUtils.equals, so a null name matches only null, and the method falls back to an
     * empty string when nothing matches or there is no list.
     */
    public String getAppId(String platform) {
        if (platforms != null) {
            for(PlatformConfig config: platforms) {
                if (TextUtils.equals(config.platform, platform)) {
                    return  config.appId;
                }
            }
        }
        return "";
    }

    public static class PlatformConfig {
        public String platform;
        public String appId;
        public String appSign;
        public boolean mediationAdMob = false;
        public boolean mediationFacebook = false;
        public boolean mediationUnity = false;
        public boolean mediationAppLovin = false;
        public boolean mediationIronSource = false;
        public boolean mediationVungle = false;
    }

    /**
     * One placement: its ad type, id, candidate units in the order listed in the JSON, and how
     * many top units to load.
     */
    public static class PlacementConfig {
        public String adType;
        public String placementId;
        public List<AdUnitConfig> optionAdUnits;
        public int loadUntilTopN;
    }


    public static class AdUnitConfig{
        public String adUnitId;
        public String adUnitPlatform;
        public int priority = 0;
        public double price = 0.0;
        public List<TaskGroup> groups;
    }

    public static class TaskGroup {

        public List<String> tasks;
    }
}
