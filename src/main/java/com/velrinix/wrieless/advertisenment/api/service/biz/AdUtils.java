package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listener registries of the ad SDK (by booth, by pit, by a comma-joined list of pit ids) and the
 * conversion of stored ads into the bean class a listener asks for: the bean's own columns plus
 * the fields of its material JSON (materialContentMapper, or stationAdJson for station ads).
 */
public class AdUtils {
    public static HashMap<Long, ClazzAndListener> listenerMap = new HashMap<Long, ClazzAndListener>();
    public static HashMap<Long, ClazzAndListener> pitListeners = new HashMap<Long, ClazzAndListener>();
    public static HashMap<String, ClazzAndListener> idListeners = new HashMap<String, ClazzAndListener>();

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
            listenerMap.remove(boothId);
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
        if (stationAds == null || clazz == null) {
            return stationAds;
        }
        StationAdsBean result = new StationAdsBean();
        result.adsShowDTOList = convertAds(stationAds.adsShowDTOList, clazz);
        result.backupAdsShowDTOList = convertAds(stationAds.backupAdsShowDTOList, clazz);
        result.whiteAdsShowDTOList = convertAds(stationAds.whiteAdsShowDTOList, clazz);
        result.adsTotalMillisecondLimit = stationAds.adsTotalMillisecondLimit;
        result.advertiserId = stationAds.advertiserId;
        return result;
    }

    private static Object convert(Object bean, Class<?> clazz) {
        if (bean == null || clazz == null || clazz.isInstance(bean) && bean.getClass() == clazz) {
            return bean;
        }
        JSONObject json = (JSONObject) JSON.toJSON(bean);
        String content = null;
        if (bean instanceof BaseAdsBean) {
            content = ((BaseAdsBean) bean).materialContentMapper;
        } else if (bean instanceof BaseStationAdsBean) {
            content = ((BaseStationAdsBean) bean).stationAdJson;
        }
        if (content != null && content.trim().startsWith("{")) {
            json.putAll(JSON.parseObject(content));
        }
        return json.toJavaObject(clazz);
    }
}
