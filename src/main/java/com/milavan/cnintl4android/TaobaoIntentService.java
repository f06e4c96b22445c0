/*
 * Entry point for push messages from the Agoo base service. Each message body is parsed as JSON,
 * stamped with a source marker and the intent's message id, and then passed as a string to the
 * AgooMessageHandler singleton. The error and registration callbacks only log, including the
 * thread they run on.
 */
package com.milavan.cnintl4android;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.agoo.impl.AgooMessageHandler;
import com.taobao.agoo.TaobaoBaseIntentService;

/**
 * 推送消息处理入口。
 */
public class TaobaoIntentService extends TaobaoBaseIntentService {

    private static final String TAG = "TaobaoIntentService";

    @Override
    public void onMessage(Context context, Intent intent) {

        // Both start empty, so an exception while reading the extras still ends at the
        // empty-content return below.
        String content = "";
        String messageId = "";
        try {
            content = intent.getStringExtra("body");
            messageId = intent.getStringExtra("id");
        } catch (Exception e) {
            MilavanLogger.e(TAG, "GET MESSAGE_BODY FAILED .", e);
        }

        MilavanLogger.d(TAG, "onMessage():[" + content + "]");
        // This also covers a null body, since getStringExtra returns null when the extra is
        // absent.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            jsonObject.put("agoo_source", "agoo_source_accs");
            // The id is stamped after parsing, so it overrides any id key the body already
            // carried; an absent id extra stores null.
            jsonObject.put("id", messageId);
            AgooMessageHandler.getInstance().handleMessage(jsonObject.toString(), context);
        } catch (Exception e) {
            // Failures while parsing or handling are logged with only the exception message, and
            // the message goes no further.
            MilavanLogger.i(TAG, e.getMessage());
        }
    }

    @Override
    protected void onError(Context context, String errorId) {
        MilavanLogger.w(TAG, "onError()[current-thread-name:" + Thread.currentThread().getName() + "][" + errorId + "]");
    }

    @Override
    protected void onRegistered(Context context, String registerId) {
        MilavanLogger.d(TAG, "onRegistered()[current-thread-name:" + Thread.currentThread().getName() + "][" + registerId + "]");
    }

    @Override
    protected void onUnregistered(Context context, String registerId) {
        MilavanLogger.d(TAG, "onUnregistered()[current-thread-name:" + Thread.currentThread().getName() + "][" + registerId + "]");
    }
}
