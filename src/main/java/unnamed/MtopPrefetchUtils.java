package unnamed;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cnprefetch.task.mtop.MtopPrefetchRequest;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Turns a page's WindVane mtop call into the mtop request the prefetch cache is keyed by, and a
 * prefetched answer back into the page's reply.
 */
public class MtopPrefetchUtils {

    /** A reply to the page: the result and the call it answers. */
    public static class ResponseData {
        final WVCallBackContext context;
        final WVResult result;
        final boolean success;

        ResponseData(WVCallBackContext context, WVResult result, boolean success) {
            this.context = context;
            this.result = result;
            this.success = success;
        }
    }

    /** The call's fields (api, v, data, needLogin, post, headers, and the page), or null without an API. */
    public static Map<String, Object> toRequestMap(MtopPrefetchRequest request) {
        JSONObject params;
        try {
            // Malformed params give null instead of an exception, the same result as a call
            // without an API.
            params = JSON.parseObject(request.params);
        } catch (RuntimeException e) {
            return null;
        }
        // An empty api counts the same as a missing one.
        if (params == null || params.getString("api") == null || params.getString("api").isEmpty()) {
            return null;
        }
        // The copy takes the new keys without changing params. pageUrl and userAgent overwrite any
        // fields of the same name in the call.
        Map<String, Object> map = new HashMap<>(params);
        map.put("pageUrl", request.pageUrl);
        map.put("userAgent", request.userAgent);
        return map;
    }

    public static MtopBusiness toMtopBusiness(Map<String, Object> map) {
        MtopRequest request = new MtopRequest();
        // map is expected to hold api, as toRequestMap ensures.
        request.setApiName(String.valueOf(map.get("api")));
        Object version = map.get("v");
        // The version defaults to "1.0" and data to "{}". Data that is not a string is written out
        // as JSON.
        request.setVersion(version == null ? "1.0" : String.valueOf(version));
        Object data = map.get("data");
        request.setData(data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data));
        // Only Boolean true or the string "true" asks for a session; "1" does not.
        request.setNeedSession(Boolean.TRUE.equals(map.get("needLogin")) || "true".equals(map.get("needLogin")));
        MtopBusiness business = MtopBusiness.build(request);
        Object headers = map.get("headers");
        if (headers instanceof Map) {
            Map<String, String> headerMap = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) headers).entrySet()) {
                // Keys and values go through String.valueOf, so a null value is sent as "null".
                headerMap.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            business.headers(headerMap);
        }
        Object post = map.get("post");
        // POST for Boolean true or any value that prints as "1" (1 or "1"); anything else keeps
        // the default method.
        if ("1".equals(String.valueOf(post)) || Boolean.TRUE.equals(post)) {
            business.reqMethod(MethodEnum.POST);
        }
        return business;
    }

    /** The page's reply to a prefetched answer: success when the answer succeeded. */
    public static ResponseData buildResponseData(WVCallBackContext context, MtopResponse response) {
        // isApiSuccess alone sets both the result code and which callback sendResult calls.
        boolean success = response.isApiSuccess();
        WVResult result = new WVResult(success ? WVResult.SUCCESS : WVResult.FAIL);
        result.addData("api", response.getApi());
        result.addData("v", response.getV());
        // ret is rebuilt as a single "CODE::message" entry, the form MtopAuthHelper splits.
        result.addData("ret", new org.json.JSONArray().put(response.getRetCode() + "::" + response.getRetMsg()));
        // When the answer has no data, the key is left out rather than set to null.
        if (response.getDataJsonObject() != null) {
            result.addData("data", response.getDataJsonObject());
        }
        return new ResponseData(context, result, success);
    }

    public static void sendResult(ResponseData data) {
        // Each reply calls exactly one of success or error.
        if (data.success) {
            data.context.success(data.result);
        } else {
            data.context.error(data.result);
        }
    }
}
