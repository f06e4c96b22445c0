package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listener registries of the ad SDK (by booth, by pit, by a comma-joined list of pit ids) and the
 * conversion of stored ads into the bean class a listener asks for: the bean's own columns plus
 * the fields of its material JSON (materialContentMapper, or stationAdJson for station ads).
 * A server answer holds, under "result", the ads of each pit (or station booth) keyed by its id.
 */
public class AdUtils {
    /**
     * Keyed by booth id. These maps are not synchronized.
     */
    public static HashMap<Long, ClazzAndListener> listenerMap = new HashMap<Long, ClazzAndListener>();
    public static HashMap<Long, ClazzAndListener> pitListeners = new HashMap<Long, ClazzAndListener>();
    /**
     * Keyed by a comma-joined list of pit ids, such as "12,34". removeUpdates does not touch this
     * map.
     */
    public static HashMap<String, ClazzAndListener> idListeners = new HashMap<String, ClazzAndListener>();

    /**
     * Both times come from the device clock; no server offset is applied.
     */
    public static long getServerTime() {
        return System.currentTimeMillis();
    }

    public static long getRealServerTime() {
        return System.currentTimeMillis();
    }

    public static void removeUpdates(long[] boothIds) {
        if (boothIds == null) {
            return;
        }
        for (long boothId : boothIds) {
            // The same id is dropped from both the booth map and the pit map.
            listenerMap.remove(boothId);
            pitListeners.remove(boothId);
        }
    }

    public static void removeBatchUpdates(long[][] boothIds) {
        if (boothIds == null) {
            return;
        }
        for (long[] ids : boothIds) {
            removeUpdates(ids);
        }
    }

    public static void setStationAdType(List<BaseStationAdsBean> list, int stationAdType) {
        if (list == null) {
            return;
        }
        for (BaseStationAdsBean bean : list) {
            bean.stationAdType = stationAdType;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> convertAds(List<? extends Object> list, Class clazz) {
        if (list == null) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        for (Object bean : list) {
            result.add((T) convert(bean, clazz));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static StationAdsBean convertStationAds(StationAdsBean stationAds, Class clazz) {
        // With no target class, the input itself is returned, not a copy.
        if (stationAds == null || clazz == null) {
            return stationAds;
        }
        // A new bean: only the three lists, the time limit and the advertiser are carried over.
        // Other fields keep their defaults.
        StationAdsBean result = new StationAdsBean();
        result.adsShowDTOList = convertAds(stationAds.adsShowDTOList, clazz);
        result.backupAdsShowDTOList = convertAds(stationAds.backupAdsShowDTOList, clazz);
        result.whiteAdsShowDTOList = convertAds(stationAds.whiteAdsShowDTOList, clazz);
        result.adsTotalMillisecondLimit = stationAds.adsTotalMillisecondLimit;
        result.advertiserId = stationAds.advertiserId;
        return result;
    }

    /**
     * Ads of a batch answer by pit id, or null when the answer holds no "result" object.
     */
    public static HashMap<Long, List<BaseAdsBean>> parseAds(String json) {
        JSONObject result = JSON.parseObject(json).getJSONObject("result");
        if (result == null) {
            return null;
        }
        HashMap<Long, List<BaseAdsBean>> pitDataMap = new HashMap<Long, List<BaseAdsBean>>();
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            // Every value must be an array or null, and every key must parse as a long.
            JSONArray ads = (JSONArray) entry.getValue();
            // Example: {"result":{"7":[...],"8":null}} gives 7 mapped to its ads and 8 mapped to
            // an empty list.
            pitDataMap.put(Long.valueOf(entry.getKey()), ads == null ? new ArrayList<BaseAdsBean>() : ads.toJavaList(BaseAdsBean.class));
        }
        return pitDataMap;
    }

    /**
     * Station ads of an answer by booth id, their lists in the given bean class; empty when the
     * answer holds no "result" object.
     */
    public static HashMap<Long, StationAdsBean> parseMap(String json, Class<? extends BaseStationAdsBean> clazz) {
        HashMap<Long, StationAdsBean> map = new HashMap<Long, StationAdsBean>();
        JSONObject result = JSON.parseObject(json).getJSONObject("result");
        if (result == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            // Each value must be an object. Its three lists are read again in clazz, and a missing
            // list stays null.
            JSONObject station = (JSONObject) entry.getValue();
            StationAdsBean bean = station.toJavaObject(StationAdsBean.class);
            bean.adsShowDTOList = toList(station.getJSONArray("adsShowDTOList"), clazz);
            bean.backupAdsShowDTOList = toList(station.getJSONArray("backupAdsShowDTOList"), clazz);
            bean.whiteAdsShowDTOList = toList(station.getJSONArray("whiteAdsShowDTOList"), clazz);
            map.put(Long.valueOf(entry.getKey()), bean);
        }
        return map;
    }

    private static List toList(JSONArray array, Class<?> clazz) {
        return array == null ? null : array.toJavaList(clazz);
    }

    /**
     * Gives each ad the MD5 of its material when the server sent none: the update check and the
     * ad's equality compare ads by it.
     */
    public static void prepareAds(List<BaseAdsBean> ads) {
        if (ads == null) {
            return;
        }
        for (BaseAdsBean ad : ads) {
            // Fills only a missing hash; one sent by the server is kept. An ad with no material
            // gets the empty string.
            if (ad != null && ad.materialContentMapperMD5 == null) {
                ad.materialContentMapperMD5 = md5(ad.materialContentMapper);
            }
        }
    }

    /**
     * Copies the station's time limit and advertiser onto each of its ads, where the database
     * keeps them.
     */
    public static void prepareAd(StationAdsBean stationAds) {
        if (stationAds == null) {
            return;
        }
        // The lists must hold BaseStationAdsBean; any other element type fails the cast.
        List[] lists = {stationAds.adsShowDTOList, stationAds.backupAdsShowDTOList, stationAds.whiteAdsShowDTOList};
        for (List list : lists) {
            if (list == null) {
                continue;
            }
            for (Object o : list) {
                BaseStationAdsBean ad = (BaseStationAdsBean) o;
                // The limit is stored in its text form on each ad.
                ad.adsTotalMillisecondLimit = String.valueOf(stationAds.adsTotalMillisecondLimit);
                ad.advertiserId = stationAds.advertiserId;
            }
        }
    }

    public static StationAdsBean buildAd(StationAdsBean stationAds, Class clazz) {
        return convertStationAds(stationAds, clazz);
    }

    /**
     * The ads as a JSON array for JSON listeners, each ad with the fields of its material JSON.
     */
    public static String wrapJson(String adsJson) {
        JSONArray ads = JSON.parseArray(adsJson);
        if (ads == null) {
            return null;
        }
        for (int i = 0; i < ads.size(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            String content = ad == null ? null : ad.getString("materialContentMapper");
            // Only material that looks like a JSON object is merged. Its keys overwrite the ad's
            // own fields of the same name.
            if (content != null && content.trim().startsWith("{")) {
                ad.putAll(JSON.parseObject(content));
            }
        }
        return ads.toJSONString();
    }

    private static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x pads with leading zeros, so the hash is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    private static Object convert(Object bean, Class<?> clazz) {
        // A bean that is exactly clazz is returned as it is. A subclass instance is still
        // converted.
        if (bean == null || clazz == null || clazz.isInstance(bean) && bean.getClass() == clazz) {
            return bean;
        }
        // Converts by a round trip through JSON: fields are matched by name, so the result gets
        // only the fields that clazz declares.
        JSONObject json = (JSONObject) JSON.toJSON(bean);
        String content = null;
        if (bean instanceof BaseAdsBean) {
            content = ((BaseAdsBean) bean).materialContentMapper;
        } else if (bean instanceof BaseStationAdsBean) {
            content = ((BaseStationAdsBean) bean).stationAdJson;
        }
        // Material keys override bean columns of the same name before the target bean is built.
        if (content != null && content.trim().startsWith("{")) {
            json.putAll(JSON.parseObject(content));
        }
        return json.toJavaObject(clazz);
    }
}
