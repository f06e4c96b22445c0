package com.milavan.wireless.cnprefetch.task.mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopPrefetch;

/**
 * Tells whether a business request asks for what a prefetched one asked: the same api and version
 * and the same data, on the given keys only when keys are given. Each key that differs is noted
 * in the result's data with both values.
 */
public class MtopPrefetchComparator {

    public MtopPrefetch.CompareResult compare(MtopRequest request, MtopRequest cached, List<String> compareKeys) {
        MtopPrefetch.CompareResult result = new MtopPrefetch.CompareResult();
        if (request == null || cached == null) {
            result.getData().put("request", "null");
            return result;
        }
        if (!TextUtils.equals(request.getApiName(), cached.getApiName())
                || !TextUtils.equals(request.getVersion(), cached.getVersion())) {
            result.getData().put("api", request.getKey() + " | " + cached.getKey());
            return result;
        }
        JSONObject data = parse(request.getData());
        JSONObject cachedData = parse(cached.getData());
        Set<String> keys = new HashSet<>();
        if (compareKeys != null && !compareKeys.isEmpty()) {
            keys.addAll(compareKeys);
        } else {
            keys.addAll(data.keySet());
            keys.addAll(cachedData.keySet());
        }
        for (String key : keys) {
            String value = data.getString(key);
            String cachedValue = cachedData.getString(key);
            if (!TextUtils.equals(value, cachedValue)) {
                result.getData().put(key, value + " | " + cachedValue);
            }
        }
        result.setSame(result.getData().isEmpty());
        return result;
    }

    private static JSONObject parse(String data) {
        JSONObject json = TextUtils.isEmpty(data) ? null : JSON.parseObject(data);
        return json == null ? new JSONObject() : json;
    }
}
