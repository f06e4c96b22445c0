// Stand-in for WindVane's page tracker (android.taobao.windvane.extra.performance2.WVPageTracker):
// it times one page's load (load request, start, finish) and counts its resources, and hands each
// record to the sink of the IPerformance that initStart names; destroy reports the counts and ends.
package android.taobao.windvane.extra.performance2;

import android.taobao.windvane.extra.uc.WVUCWebView;

public class WVPageTracker {
    private WVPerformance performance;
    private long resourceTotal;
    private long resourceSuccess;
    private long resourceFailed;

    public void initStart(IPerformance host, WVUCWebView webView) {
        performance = host == null ? null : host.getPerformanceDelegate();
        if (performance != null) {
            performance.start();
            performance.recordStage("navigationStart", System.currentTimeMillis());
        }
    }

    public void onPageReceivedPerformanceTiming(WVUCWebView webView) {
    }

    public void loadUrl(String url) {
        if (performance != null) {
            performance.recordProperties("URL", url);
            performance.recordStage("loadRequest", System.currentTimeMillis());
        }
    }

    public boolean shouldOverrideUrlLoading(WVUCWebView webView, String url) {
        return false;
    }

    public void onPageStarted(WVUCWebView webView, String url) {
        if (performance != null) {
            performance.recordStage("startLoad", System.currentTimeMillis());
        }
    }

    public void onPageFinished(WVUCWebView webView, String url) {
        if (performance != null) {
            performance.recordStage("finishLoad", System.currentTimeMillis());
            performance.recordProperties("isFinished", 1);
        }
    }

    public void onPageReceivedError(WVUCWebView webView, String description, int errorCode) {
        if (performance != null) {
            performance.recordProperties("isFinished", 0);
        }
    }

    public void onResourceStarted(String url) {
        resourceTotal++;
        if (performance != null) {
            performance.onResourceStarted(url);
        }
    }

    public void onResourceFinished(String url, int state) {
        if (performance != null) {
            performance.onResourceFinished(url, state);
        }
    }

    /** A status below 400 counts as a resource that loaded. */
    public void onResourceReceivedStatusCode(String url, Object headers, int statusCode) {
        if (statusCode < 400) {
            resourceSuccess++;
        } else {
            resourceFailed++;
        }
        if (performance != null) {
            performance.onResourceReceivedStatusCode(url, statusCode);
        }
    }

    /** There is no offline package cache here, so no resource is served from it. */
    public void onResourceReceivedZCacheState(String url, int state) {
    }

    public void destroy() {
        if (performance != null) {
            performance.recordStatistics("resourceTotalCount", resourceTotal);
            performance.recordStatistics("resourceSuccessfulCount", resourceSuccess);
            performance.recordStatistics("resourceFailedCount", resourceFailed);
            performance.end();
            performance = null;
        }
    }
}
