/*
 * Adjusts the UC engine client for a BaseUCWebViewFragment: it turns one kind of network error
 * into the fragment's error view and turns a timing event from the engine into a t2 metric. The
 * metric goes to three places in turn: a JS event fired into the page, the performance module held
 * in the view's tag, and an AppMonitor success alarm.
 */
package com.milavan.commonlibrary.base.windvane;

import android.taobao.windvane.extra.uc.WVUCClient;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.uc.webview.export.WebView;

public class CNUCClientImpl extends WVUCClient {
    private BaseUCWebViewFragment fragment = null;

    /**
     * Private, so every instance is built with a fragment and a web view.
     */
    private CNUCClientImpl() {
        super();
    }

    public CNUCClientImpl(BaseUCWebViewFragment fragment, IWVWebView webView) {
        super(webView);
        this.fragment = fragment;
    }

    @Override
    public String populateErrorPage(WebView engine, String url, int erroCode, String description) {
        if (this.fragment != null
                && this.fragment.getActivity() != null
                && !this.fragment.getActivity().isFinishing()
                && !this.fragment.getActivity().isDestroyed()) {

            if (!TextUtils.isEmpty(description) && description.contains("ERR_THIRD_PARTY_NETWORK_-401")) {
                MilavanLogger.i("CNContainer.CNUCClientImpl", "CNUCClientImpl.populateErrorPage url:" + url + ",errorCode:" + erroCode);
                this.fragment.hideDialog();
                this.fragment.loadErrorView();
            }
        }
        return null;
    }

    @Override
    public void onWebViewEvent(WebView view, int event, Object data) {

        // Only event 14 with non-null data is read here; every event, this one included, is then
        // passed on to the superclass.
        if (data != null && event == 14) {
            // data is re-serialized to JSON so its "time" field can be read whatever its runtime
            // type.
            String object = JSON.toJSONString(data);
            try {
                String time = JSONObject.parseObject(object).getString("time");
                MilavanLogger.i("CNContainer.CNTS.WebViewEvent", "t2 time:" + time);
                if (view != null && view instanceof IWVWebView) {
                    IWVWebView webView = (IWVWebView) view;
                    // The page receives "cnH5T2Event" with {"t2": time} before any numeric parse,
                    // so it gets the event even when time is not a number.
                    JSONObject json = new JSONObject();
                    json.put("t2", time);
                    WVCallBackContext.fireEvent(webView, "cnH5T2Event", json.toJSONString());
                }

                if (view != null) {
                    Object tag = view.getTag(R.id.webviewPerformanceTag);
                    if (tag != null && tag instanceof CNHybridPerformanceModule) {
                        CNHybridPerformanceModule hybridPerformaceModule = (CNHybridPerformanceModule) tag;
                        // Float.parseFloat throws on a missing or non-numeric time, e.g. null
                        // gives a NullPointerException; the catch logs it and T2 and the alarm are
                        // skipped.
                        float t2 = Float.parseFloat(time);
                        hybridPerformaceModule.stages.T2 = t2;
                        commitT2Event(hybridPerformaceModule);
                    }
                }
            } catch (Exception e) {
                MilavanLogger.d("CNContainer.CNTS.WebViewEvent", e.getMessage());
            }
        }

        super.onWebViewEvent(view, event, data);
    }

    /**
     * Reports the module's URL and T2 as a JSON success alarm; a null module sends nothing.
     */
    private void commitT2Event(CNHybridPerformanceModule module) {
        if (module == null) {
            return;
        }

        JSONObject json = new JSONObject();
        json.put("url", module.properties.URL);
        json.put("t2", module.stages.T2);
        AppMonitor.Alarm.commitSuccess("cnintl_web", "cnintl_web_t2", json.toJSONString());
    }
}
