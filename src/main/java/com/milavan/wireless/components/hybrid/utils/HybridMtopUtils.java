package com.milavan.wireless.components.hybrid.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.model.CNHybridResponse;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Sends an mtop request that JS describes as {"api", "v", "data", "needLogin"} and answers with a
 * CNHybridResponse: the reply's data on success, else its retCode and retMsg as the error.
 */
public class HybridMtopUtils {

    public interface HybridMtopResponseListener {
        void responseCallback(CNHybridResponse response);
    }

    /** The request runs on a worker thread; a param without an api answers null at once. */
    public void requesMtop(final Context context, String param, final HybridMtopResponseListener listener) {
        JSONObject json;
        try {
            // Malformed JSON is treated like a missing api and answers null.
            json = JSON.parseObject(param);
        } catch (RuntimeException e) {
            json = null;
        }
        if (json == null || TextUtils.isEmpty(json.getString("api"))) {
            // This null answer comes on the caller's thread, while real results come from the
            // worker thread.
            listener.responseCallback(null);
            return;
        }
        final MtopRequest request = new MtopRequest();
        request.setApiName(json.getString("api"));
        // A missing or empty "v" becomes "1.0".
        request.setVersion(TextUtils.isEmpty(json.getString("v")) ? "1.0" : json.getString("v"));
        Object data = json.get("data");
        // A string "data" is sent as is and an object is serialized; an absent one sends "{}".
        request.setData(data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data));
        // needLogin is passed on as the request's needEcode flag.
        request.setNeedEcode(json.getBooleanValue("needLogin"));
        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                String ttid = AppUtils.getTTID(context);
                // syncRequest blocks until the reply arrives, which is why it runs inside the
                // posted task.
                MtopResponse response = Mtop.instance(Mtop.DEFAULT_INSTANCE_ID, context, ttid).build(request, ttid).syncRequest();
                listener.responseCallback(toHybridResponse(response));
            }
        });
    }

    private static CNHybridResponse toHybridResponse(MtopResponse response) {
        CNHybridResponse result = new CNHybridResponse();
        result.success = response.isApiSuccess();
        if (result.success) {
            // A success without data answers an empty map, never null.
            result.data = response.getDataJsonObject() == null ? new HashMap() : JSON.parseObject(response.getDataJsonObject().toString());
        } else {
            Map error = new HashMap();
            error.put("retCode", response.getRetCode());
            error.put("retMsg", response.getRetMsg());
            result.error = error;
        }
        return result;
    }
}
