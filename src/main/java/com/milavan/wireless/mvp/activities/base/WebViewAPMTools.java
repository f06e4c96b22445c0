package com.milavan.wireless.mvp.activities.base;

import android.os.SystemClock;

import com.milavan.log.MilavanLog;

/**
 * Times one page of a web container: begin() when its URL is taken, end() when it has loaded
 * (progress 100, which may come more than once: only the first end counts). The WebView's own init
 * cost is recorded beside it. Each finished measurement is logged.
 */
public class WebViewAPMTools {
    private static final String TAG = "WebViewAPMTools";

    private String url;
    private long beginTime;
    private long initCost;
    /**
     * Starts true, so an end() with no begin() before it logs nothing.
     */
    private boolean ended = true;

    public void begin(String url) {
        this.url = url;
        beginTime = SystemClock.elapsedRealtime();
        ended = false;
    }

    public void setWebViewInitCost(long cost) {
        initCost = cost;
    }

    /**
     * Same as setWebViewInitCost.
     */
    public void recordInitCost(long cost) {
        setWebViewInitCost(cost);
    }

    public void end() {
        if (ended) {
            return;
        }
        ended = true;
        // elapsedRealtime ignores wall-clock changes. For example, a begin at 1000 and an end at
        // 1350 logs 350 ms.
        long loadCost = SystemClock.elapsedRealtime() - beginTime;
        MilavanLog.i(TAG, "page " + url + " loaded in " + loadCost + " ms, webview init " + initCost + " ms");
    }
}
