/*
 * Merges A/B test settings into one tag string and one key-value map. createFrom combines a
 * locally stored JSON copy with a server copy, and server values win. createFromAssetsData builds
 * the map in passes, and each pass overrides keys set earlier: ended experiments by finish time,
 * then published experiments, then one group per layer. That group is picked by an MD5 hash of the
 * layer id and filterTag, so the same filterTag always lands in the same bucket.
 */
package com.minovex.abtest.model;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppUtils;
import base.util.AppInfoUtils;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbFinalData {
    public String abTestTag;
    public Map<String, Object> data = new HashMap<>();

    /**
     * If one string fails to parse or yields null, the other result is returned as is, and null is
     * returned when neither parses. When both parse, the local object is reused: it takes the
     * server tag, and the server data is laid over its own.
     */
    public static AbFinalData createFrom(Gson gson, String localString, String serverString) {
        AbFinalData localData = null;
        AbFinalData serverData = null;
        try {
            localData = gson.fromJson(localString, AbFinalData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            serverData = gson.fromJson(serverString, AbFinalData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (localData == null) {
            return serverData;
        }

        if (serverData == null) {
            return localData;
        }
        localData.abTestTag = serverData.abTestTag;
        localData.data.putAll(serverData.data);

        return localData;
    }

    /**
     * Country and app version are read first because layer matching filters experiments on both.
     * The config must hold non-null exps and layers lists.
     */
    public static AbFinalData createFromAssetsData(Context context, Gson gson, String filterTag, String assetsString) {
        StringBuilder sb = new StringBuilder();
        Map<String, Object> finalMap = new HashMap<>();
        String country = AppUtils.getCountry(context);
        String appVersion = ads.core.AppUtils.getVersionName(context);
        AbAssetsConfig abTestConfig = gson.fromJson(assetsString, AbAssetsConfig.class);

        List<AbExperiment> abExperimentList = new ArrayList<>();
        for (AbExperiment abExperiment : abTestConfig.getExps()) {
            if (abExperiment.isTerminated() || abExperiment.isFinished()) {
                abExperimentList.add(abExperiment);
            }
        }
        // Ascending finish time applies later-finished experiments last, so their values win on
        // shared keys.
        Collections.sort(abExperimentList, (o1, o2) -> Long.compare(o1.getFinishTime(), o2.getFinishTime()));

        for (AbExperiment abExperiment : abExperimentList) {
            if (abExperiment.isFinished()) {
                finalMap.putAll(abExperiment.getDataForFinished());
            } else if (abExperiment.isTerminated()) {
                finalMap.putAll(abExperiment.getDataForTerminatedAndPublished());
            }
        }

        // Published experiments are applied after ended ones and override them.
        for (AbExperiment abExperiment : abTestConfig.getExps()) {
            if (abExperiment.isPublished()) {
                finalMap.putAll(abExperiment.getDataForTerminatedAndPublished());
            }
        }

        for (AbLayer abLayer : abTestConfig.getLayers()) {
            // The last 16 hex digits of the MD5 are read as a 64-bit value, and the decimal round
            // trip keeps that value. Mod 100 then gives a slot from 0 to 99, so buckets needs at
            // least 100 entries or get throws.
            String sign = md5(abLayer.getId() + filterTag);
            BigInteger bigInteger = new BigInteger(sign.substring(16), 16);
            String signNumber = bigInteger.toString(10);
            bigInteger = new BigInteger(signNumber);
            BigInteger mod100 = bigInteger.mod(new BigInteger("100", 10));
            int modResult = mod100.intValue();
            String expID = abLayer.getBuckets().get(modResult);

            // An empty or null slot means this layer assigns no experiment.
            if (TextUtils.isEmpty(expID)) {
                continue;
            }

            for (AbExperiment abExperiment : abTestConfig.getExps()) {
                if (!abExperiment.getId().equals(expID)) {
                    continue;
                }

                // match country list
                if (abExperiment.getCountries().size() > 0 && !abExperiment.getCountries().contains(country)) {
                    break;
                }

                //match app version
                if (!TextUtils.isEmpty(abExperiment.getVersion())) {
                    int compareResult = AppInfoUtils.parseVersion(appVersion)
                            .compareTo(AppInfoUtils.parseVersion(abExperiment.getVersion()));
                    String method = abExperiment.getMethod();
                    if (">=".equals(method) && compareResult < 0) {
                        break;
                    }
                    if ("=".equals(method) && compareResult != 0) {
                        break;
                    }
                    if ("<=".equals(method) && compareResult > 0) {
                        break;
                    }
                }

                // The group is the running count of this experiment's slots up to the chosen one.
                // For example, with slots 3, 7 and 12 and a modResult of 7, count is 2 and
                // groupIndex is 1, so with two groups the second group is used.
                int index = 0;
                int count = 0;
                for (; index < abLayer.getBuckets().size(); index++) {
                    if (expID.equals(abLayer.getBuckets().get(index))) {
                        count++;
                        if (index == modResult) {
                            break;
                        }
                    }
                }
                int groupIndex = count - 1;
                groupIndex = groupIndex % abExperiment.getGroups().size();
                AbExperimentGroup abExperimentGroup = abExperiment.getGroups().get(groupIndex);

                // Tags from several layers are joined with no separator.
                sb.append(abExperimentGroup.getTag());
                finalMap.putAll(abExperimentGroup.getData());
                break;
            }
        }

        AbFinalData abFinalData = new AbFinalData();
        abFinalData.abTestTag = sb.toString();
        abFinalData.data = finalMap;
        return abFinalData;
    }

    /**
     * Returns 32 lowercase hex characters and pads single-digit bytes with 0. A null or empty key
     * returns an empty string.
     */
    private static String md5(String key) {
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            byte[] md5Bytes = mDigest.digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte byteTemp : md5Bytes) {
                String temp = Integer.toHexString(0xFF & byteTemp);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getAbTestTag() {
        return abTestTag;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
