package com.milavan.wireless.cnprefetch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cnprefetch.debug.PrefetchLogger;
import com.milavan.wireless.cnprefetch.task.mtop.RequestPrefetchExtraConfig;
import com.milavan.wireless.cnprefetch.utils.PrefetchConfigUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.PrefetchManager;

/**
 * The prefetch module's view of the app: its context, its ttid and whether it runs as a debug
 * build (then prefetch hits and misses are shown as toasts). They are set when the module is
 * launched.
 *
 * While the app navigates to a page, onBeforeNav starts the page's mtop request, so that the
 * page's own request is answered from the prefetch. The "cn_prefetch" config namespace holds,
 * under the page's url without its query, the request to send: {"api", "v", "data", "bizKey",
 * "waitTimeout"}. Navigation always goes on.
 */
public class PrefetchNavHelper {
    private static final String TAG = "CNTS.PrefetchNavHelper";
    private static final String NAMESPACE = "cn_prefetch";
    private static final PrefetchNavHelper INSTANCE = new PrefetchNavHelper();

    private static volatile Context context;
    private static volatile String ttid;
    private static volatile boolean debug;

    public static PrefetchNavHelper getInstance() {
        return INSTANCE;
    }

    public static void init(Context appContext, String appTtid, boolean isDebug) {
        // Keeps the application context, so a static field never holds an activity that was passed
        // in.
        context = appContext == null ? null : appContext.getApplicationContext();
        ttid = appTtid;
        debug = isDebug;
    }

    public static Context getContext() {
        return context;
    }

    public static String getTtid() {
        return ttid;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Always returns true: prefetching never blocks or cancels navigation. Config and request
     * errors are only logged.
     */
    public boolean onBeforeNav(Intent intent) {
        String url = intent == null ? null : intent.getDataString();
        if (TextUtils.isEmpty(url) || !PrefetchConfigUtils.getInstance().isMtopPrefetchEnabled()) {
            return true;
        }
        String page = url.split("\\?")[0];
        String config = OrangeConfig.getInstance().getConfig(NAMESPACE, page, null);
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        try {
            // A config that is not a JSON object throws here and ends in the catch below.
            JSONObject prefetch = JSON.parseObject(config);
            final MtopRequest request = new MtopRequest();
            request.setApiName(prefetch.getString("api"));
            request.setVersion(prefetch.getString("v"));
            // A config with no "data" sends an empty JSON object.
            request.setData(prefetch.containsKey("data") ? prefetch.getString("data") : "{}");
            RequestPrefetchExtraConfig extraConfig = new RequestPrefetchExtraConfig();
            // A missing or non-numeric "waitTimeout" gives 0.
            extraConfig.realRequestWaitOutTime = prefetch.getLongValue("waitTimeout");
            PrefetchManager.getInstance().cacheRequest(request, prefetch.getString("bizKey"), extraConfig);
            // Sends the request only when the manager holds it after cacheRequest; otherwise
            // nothing is sent.
            if (!PrefetchManager.getInstance().hasCachedRequest(request)) {
                return true;
            }
            PrefetchLogger.logi(TAG, "prefetch " + request.getKey() + " for " + page);
            // ttid is null until init has run.
            MtopBusiness.build(request, ttid).registerListener(new IRemoteBaseListener() {
                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
                    // Only a success stores a response. Both failure paths below drop the cached
                    // request.
                    PrefetchManager.getInstance().cacheResponse(response);
                }

                @Override
                public void onError(int requestType, MtopResponse response, Object requestContext) {
                    PrefetchManager.getInstance().clearRequest(request);
                }

                @Override
                public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                    PrefetchManager.getInstance().clearRequest(request);
                }
            }).startRequest();
        } catch (Exception e) {
            PrefetchLogger.loge(TAG, "prefetch config error for " + page + ": " + e.getMessage());
        }
        return true;
    }
}
