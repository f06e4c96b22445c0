/*
 * Replaces the WindVane MTOP plugin so that each send first tries to serve the request from the
 * prefetch layer. send wraps the raw params with the current page URL and user agent, turns them
 * into a request map and then an MtopBusiness, and hands that to PrefetchManager with a callback.
 * A prefetch hit answers JavaScript directly and records success metrics. A downgrade records its
 * cause and falls back to the stock super.send, and so do a null request map and any exception
 * during setup.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.os.SystemClock;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WindVaneInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cnprefetch.monitor.PrefetchAlarmMonitor;
import com.milavan.wireless.cnprefetch.task.mtop.MtopPrefetchRequest;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.IPrefetchCallback;
import com.milavan.wireless.cnprefetch.task.mtop.prefetch.PrefetchDowngradeInfo;
import com.milavan.wireless.components.init.Initscheduler.initjob.MtopPrefetchInitJob;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.taobao.mtop.wvplugin.MtopWVPlugin;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.MtopPrefetchUtils;
import unnamed.PrefetchManager;

/**
 * 复写 MtopWVPlugin，以实现 MTOP 网络预取
 */
public class WVMtopPluginExtension extends MtopWVPlugin {
    public static String TAG = "CNTS.WVMtopPluginExtension";

    /**
     * Registers this class under the base plugin's name, so bridge calls addressed to
     * "MtopWVPlugin" are served here.
     */
    public static void register() {
        WVPluginManager.registerPlugin("MtopWVPlugin", WVMtopPluginExtension.class);
    }

    @WindVaneInterface
    @Override
    public void send(final WVCallBackContext context, final String params) {
        // The URL and user agent are read from the hosting web view at call time and travel with
        // the request into toRequestMap.
        MtopPrefetchRequest mtopPrefetchRequest = new MtopPrefetchRequest(params);
        mtopPrefetchRequest.pageUrl = getCurrentUrl();
        mtopPrefetchRequest.userAgent = getUserAgent();

        try {
            Map<String, Object> paramMap = MtopPrefetchUtils.toRequestMap(mtopPrefetchRequest);
            // With no request map there is nothing to prefetch, so the call goes straight to the
            // stock implementation and returns.
            if (paramMap == null) {
                super.send(context, params);
                return;
            }

            MtopBusiness mtopBusiness = MtopPrefetchUtils.toMtopBusiness(paramMap);

            // Uses time since boot, which ignores wall-clock changes. The callbacks subtract it to
            // report duration in arg3; for example, a start of 1000 and a callback at 1250 give
            // "250".
            final long startTime = SystemClock.elapsedRealtime();
            PrefetchManager.getInstance().sendBusinessRequest(mtopBusiness, new IPrefetchCallback() {
                @Override
                public void onPrefetch(MtopResponse mtopResponse, String bizKey) {
                    // The prefetched response becomes the bridge reply and is sent back directly,
                    // so super.send is never called on this path.
                    MtopPrefetchUtils.sendResult(MtopPrefetchUtils.buildResponseData(context, mtopResponse));
                    JSONObject prefetch_fail_msg = new JSONObject();
                    // Cause 0 marks a success in the same success-rate metric that downgrades
                    // report their own code into.
                    prefetch_fail_msg.put("downgrade_cause", 0);
                    prefetch_fail_msg.put("bizKey", bizKey);
                    PrefetchAlarmMonitor.getInstance().alarm_commitSuccess(
                            "cn_prefetch",
                            "mtop_prefetch_success_rate",
                            prefetch_fail_msg.toJSONString()
                    );
                    //记录SLS日志
                    Map<String, String> perfMap = new HashMap<>();
                    perfMap.put("module", MtopPrefetchInitJob.PERFORMANCE_TAG);
                    perfMap.put("point", MtopPrefetchInitJob.PREFETCH_TAG);
                    perfMap.put("arg1", bizKey);
                    perfMap.put("arg2", mtopResponse.getApi());
                    if(startTime > 0) {
                        perfMap.put("arg3", String.valueOf(SystemClock.elapsedRealtime() - startTime));
                    }
                    perfMap.put("success", "1");
                    CnintlSLSManager.getInstance().sendLog(perfMap, null);
                }

                @Override
                public void onDowngrade(MtopRequest mtopRequest, PrefetchDowngradeInfo info) {
                    // Everything below, including the fallback send, runs only when a request is
                    // supplied.
                    if (mtopRequest != null) {
                        MilavanLogger.i(TAG, "onDowngrade: " + mtopRequest.getApiName());
                        if (info != null && !TextUtils.isEmpty(info.msg)) {
                            MilavanLogger.i(TAG, "Downgrade because: " + info.msg);
                        }
                        // Without downgrade info there is no cause to report, so the call falls
                        // back without recording the failure metric.
                        if (info == null) {
                            WVMtopPluginExtension.super.send(context, params);
                            return;
                        }
                        JSONObject prefetch_fail_msg = new JSONObject();
                        prefetch_fail_msg.put("downgrade_cause", info.code);
                        prefetch_fail_msg.put("bizKey", info.bizKey);
                        PrefetchAlarmMonitor.getInstance().alarm_commitFail(
                                "cn_prefetch",
                                "mtop_prefetch_success_rate",
                                prefetch_fail_msg.toJSONString(),
                                info.code + "",
                                info.msg
                        );
                        // Only code 3 also writes a timed log entry. Its message goes under the
                        // "args" key, next to the request's API name.
                        if (3 == info.code) {
                            //记录SLS日志
                            Map<String, String> perfMap = new HashMap<>();
                            perfMap.put("module", MtopPrefetchInitJob.PERFORMANCE_TAG);
                            perfMap.put("point", MtopPrefetchInitJob.PREFETCH_TAG);
                            perfMap.put("arg1", info.bizKey);
                            perfMap.put("arg2", mtopRequest.getApiName());
                            perfMap.put("args", info.msg);
                            if(startTime > 0) {
                                perfMap.put("arg3", String.valueOf(SystemClock.elapsedRealtime() - startTime));
                            }
                            perfMap.put("success", "0");
                            CnintlSLSManager.getInstance().sendLog(perfMap, null);
                        }
                        // Every downgrade that carries info ends in the stock send, so the request
                        // is still issued through the normal path.
                        WVMtopPluginExtension.super.send(context, params);
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown by the conversions or the prefetch call are recorded under a separate
            // exception metric, and then the stock send takes over.
            MilavanLogger.d(TAG, "send 抛出异常: " + e.getMessage());
            JSONObject exception_msg = new JSONObject();
            exception_msg.put("msg", e.getMessage());
            PrefetchAlarmMonitor.getInstance().alarm_commitSuccess(
                    "cn_prefetch",
                    "mtop_prefetch_exception",
                    exception_msg.toJSONString()
            );
            super.send(context, params);
        }

    }
}
