package com.milavan.wireless.cnprefetch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cnprefetch.debug.PrefetchLogger;
import com.milavan.wireless.cnprefetch.task.mtop.RequestPrefetchExtraConfig;
import com.milavan.wireless.cnprefetch.utils.PrefetchConfigUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ConfigManager2;
import unnamed.PrefetchManager;

/**
 * Starts a page's mtop request while the app navigates to it, so that the page's own request is
 * answered from the prefetch. The config namespace holds, under the page's url without its query,
 * the request to send: {"api", "v", "data", "bizKey", "waitTimeout"}. Navigation always goes on.
 */
public class PrefetchNavHelper {
    private static final String TAG = "CNTS.PrefetchNavHelper";
    private static final PrefetchNavHelper INSTANCE = new PrefetchNavHelper();

    private static volatile Context sContext;
    private static volatile String sTtid;
    private static volatile boolean sDebug;
    private static volatile String sNameSpace = "cn_prefetch";

    public static PrefetchNavHelper getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String ttid, boolean debug, String nameSpace) {
        sContext = context == null ? null : context.getApplicationContext();
        sTtid = ttid;
        sDebug = debug;
        if (!TextUtils.isEmpty(nameSpace)) {
            sNameSpace = nameSpace;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getTtid() {
        return sTtid;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static String getNameSpace() {
        return sNameSpace;
    }

    public boolean onBeforeNav(Intent intent) {
        String url = intent == null ? null : intent.getDataString();
        if (TextUtils.isEmpty(url) || !PrefetchConfigUtils.getInstance().isMtopPrefetchEnabled()) {
            return true;
        }
        String page = url.split("\\?")[0];
        String config = ConfigManager2.getInstance().getConfig(sNameSpace, page, null);
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        try {
            JSONObject prefetch = JSON.parseObject(config);
            final MtopRequest request = new MtopRequest();
            request.setApiName(prefetch.getString("api"));
            request.setVersion(prefetch.getString("v"));
            request.setData(prefetch.containsKey("data") ? prefetch.getString("data") : "{}");
            RequestPrefetchExtraConfig extraConfig = new RequestPrefetchExtraConfig();
            extraConfig.realRequestWaitOutTime = prefetch.getLongValue("waitTimeout");
            PrefetchManager.getInstance().cacheRequest(request, prefetch.getString("bizKey"), extraConfig);
            if (!PrefetchManager.getInstance().hasCachedRequest(request)) {
                return true;
            }
            PrefetchLogger.logi(TAG, "prefetch " + request.getKey() + " for " + page);
            MtopBusiness.build(request, sTtid).registerListener(new IRemoteBaseListener() {
                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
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
