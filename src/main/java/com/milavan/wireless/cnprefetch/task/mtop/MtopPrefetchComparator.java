package com.milavan.wireless.cnprefetch.task.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Objects;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopPrefetch;

/**
 * Tells whether a page's request is the one that was prefetched: same API and version, and the
 * same data, or, when compare keys are given, the same values under those keys. Each difference
 * is named in the result's data.
 */
public class MtopPrefetchComparator {

    /**
     * Example: data {"id":1,"p":2} against cached {"id":"1"} with no keys differs only on "p",
     * giving "2|null", because values are compared as strings.
     */
    public MtopPrefetch.CompareResult compare(MtopRequest request, MtopRequest cached, List<String> compareKeys) {
        MtopPrefetch.CompareResult result = new MtopPrefetch.CompareResult();
        if (!Objects.equals(request.getApiName(), cached.getApiName())) {
            result.getData().put("api", request.getApiName() + "|" + cached.getApiName());
        }
        if (!Objects.equals(request.getVersion(), cached.getVersion())) {
            result.getData().put("v", request.getVersion() + "|" + cached.getVersion());
        }
        JSONObject data = parse(request.getData());
        JSONObject cachedData = parse(cached.getData());
        // With no compare keys, every key of either side is checked. With keys given, all other
        // keys are ignored.
        Iterable<String> keys = compareKeys == null || compareKeys.isEmpty() ? union(data, cachedData) : compareKeys;
        for (String key : keys) {
            Object value = data.get(key);
            Object cachedValue = cachedData.get(key);
            // String forms are compared, so 1 and "1" match. A missing key and a JSON null both
            // count as null and match each other.
            if (!Objects.equals(value == null ? null : String.valueOf(value),
                    cachedValue == null ? null : String.valueOf(cachedValue))) {
                result.getData().put(key, value + "|" + cachedValue);
            }
        }
        // The requests are the same only when no difference was recorded, API and version
        // included.
        result.setSame(result.getData().isEmpty());
        return result;
    }

    private static JSONObject parse(String data) {
        // Null or empty data counts as an empty object; data that is not a JSON object throws.
        JSONObject json = data == null || data.isEmpty() ? null : JSON.parseObject(data);
        return json == null ? new JSONObject() : json;
    }

    private static Iterable<String> union(JSONObject a, JSONObject b) {
        java.util.Set<String> keys = new java.util.LinkedHashSet<>(a.keySet());
        keys.addAll(b.keySet());
        return keys;
    }
}
