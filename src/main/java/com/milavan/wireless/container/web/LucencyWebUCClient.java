/*
 * Answers permission prompts and reacts to error pages and engine events for a LucencyWebView.
 * Permission requests are answered at once through the supplied callback, an error page only
 * switches the view to its own error layout while the host activity is alive, and one engine event
 * is turned into T2 timing on a CNHybridPerformanceModule stored as a tag on the web view,
 * together with pre-start and pre-end timestamps read from other tags. The no-argument constructor
 * leaves the view and activity null, so populateErrorPage then returns before doing anything.
 */
package com.milavan.wireless.container.web;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCClient;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.core.R;
import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

public class LucencyWebUCClient extends WVUCClient {
    private LucencyWebView webView;
    private Activity activity;

    public LucencyWebUCClient() {
        super();
    }

    public LucencyWebUCClient(LucencyWebView view, IWVWebView iwvWebView,Activity activity) {
        super(iwvWebView);
        this.webView = view;
        this.activity = activity;
    }


    /**
     * Grants only camera requests; a microphone request, any other type, or a null extraMsg gets
     * "allow" set to "no". A non-null callback is answered exactly once, and a null callback means
     * no answer is sent.
     */
    @Override
    public void onGeneralPermissionsShowPrompt(Map<String, String> extraMsg, ValueCallback<Map<String, String>> callback) {

        if (callback == null) {
            return;
        }

        Map<String, String> msgRet = new HashMap<>(5);

        if (extraMsg != null && TextUtils.equals(extraMsg.get("type"), "microphone")) {

            msgRet.put("allow", "no");
            callback.onReceiveValue(msgRet);
        } else if(extraMsg != null && TextUtils.equals(extraMsg.get("type"), "camera")) {
            msgRet.put("allow", "yes");
            callback.onReceiveValue(msgRet);
        } else {

            msgRet.put("allow", "no");
            callback.onReceiveValue(msgRet);
        }

    }

    /**
     * Returns null on every path; the only work is the side effect below, done only when the
     * activity exists, is not finishing and is not destroyed.
     */
    @Override
    public String populateErrorPage(WebView view, String s, int i, String s1) {
        if (activity != null && !activity.isFinishing()) {
            if (activity.isDestroyed()) {
                return null;
            }
        } else {
            return null;
        }
        MilavanLogger.i("CNContainer.ErrorPage", "populateErrorPage:errorcode " + i + ":" + s1);
        // When the description contains the marker string, the loading dialog is closed first and
        // the view's error layout is then shown; other descriptions are only logged.
        if (!TextUtils.isEmpty(s1) && s1.contains("ERR_THIRD_PARTY_NETWORK_-401")) {
            MilavanLogger.i("CNUCClientImpl", "CNUCClientImpl.populateErrorPage url:" + s + ",errorCode:" + i);
            webView.hideDialog();
            webView.loadErrorView();
        }
        return null;
    }

    /**
     * Here webView is the parameter, not the field. For event 14 with a payload, the payload is
     * serialized to JSON and its "time" becomes T2. T2Origin keeps the raw value, while T2 is
     * reduced by a positive pre-wait duration smaller than it: time 850 with duration 300 gives T2
     * 550 and T2Origin 850, while duration 900 leaves T2 at 850. A missing or non-numeric time
     * throws and is only logged at debug level; super runs in every case.
     */
    @Override
    public void onWebViewEvent(WebView webView, int i, Object o) {
        MilavanLogger.e("CNTS.WebViewEvent", "i: " + i);
        if (o != null) {
            if(i == 14) {
                String o_string = JSON.toJSONString(o);
                try {
                    String t2Time = JSONObject.parseObject(o_string).getString("time");
                    MilavanLogger.i("CNTS.WebViewEvent", "t2 time:" + t2Time);
                    // Taken when the event is handled, before the tag lookups.
                    long t2TimeStamp = System.currentTimeMillis();
                    if (webView != null) {
                        Object tag = webView.getTag(R.id.webviewPerformanceTag);
                        if (tag != null && tag instanceof CNHybridPerformanceModule) {
                            CNHybridPerformanceModule webViewPerformanceModel = (CNHybridPerformanceModule) tag;

                            float t2 = Float.parseFloat(t2Time);

                            webViewPerformanceModel.stages.T2 = t2;
                            webViewPerformanceModel.stages.T2Origin = t2;
                            Object wait_duration = webView.getTag(R.id.pre_wait_duration);
                            MilavanLogger.i("CNTS.WebViewEvent", "duration: " + wait_duration);
                            if (wait_duration != null && wait_duration instanceof Long) {
                                long duration = (Long) wait_duration;
                                MilavanLogger.i("CNTS.WebViewEvent", "durationTime: " + duration);
                                if (duration > 0) {
                                    if(t2 > duration) {
                                        webViewPerformanceModel.stages.T2 = t2 - duration;
                                    }
                                }
                            }
                            webViewPerformanceModel.stages.t2Timestamp = t2TimeStamp;

                            MilavanLogger.i("CNTS.WebViewEvent", "T2: " + webViewPerformanceModel.stages.T2);

                            // Pre-start and pre-end timestamps are copied only from positive Long
                            // tags; otherwise the module keeps its earlier values.
                            Object tag_preStart = webView.getTag(R.id.pre_start_timestamp);
                            if (tag_preStart != null && tag_preStart instanceof Long) {
                                long startTime = (Long) tag_preStart;
                                if (startTime > 0) {
                                    webViewPerformanceModel.stages.preStartTimestamp = startTime;
                                }
                            }
                            Object tag_preEnd = webView.getTag(R.id.pre_end_timestamp);
                            if (tag_preEnd != null && tag_preEnd instanceof Long) {
                                long endTime = (Long) tag_preEnd;
                                if (endTime > 0) {
                                    webViewPerformanceModel.stages.preEndTimestamp = endTime;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    MilavanLogger.d("CNTS.WebViewEvent", e.getMessage());
                }
            }
        }
        super.onWebViewEvent(webView, i, o);
    }
}
