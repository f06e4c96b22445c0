/*
 * Gives empty bodies to the WebView performance callbacks of WVPerformanceMonitorInterface listed
 * here. A subclass therefore overrides only the page or resource events it needs and ignores the
 * rest. The class is abstract, so it is used only by extending it.
 */
package unnamed;

import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;

import java.util.Map;

public abstract class WVPerformanceMonitorAdapter implements WVPerformanceMonitorInterface {
    @Override
    public void didPageDomLoadAtTime(String url, long time) {
    }

    @Override
    public void didPageFinishLoadAtTime(String url, long time) {
    }

    @Override
    public void didPageStartLoadAtTime(String url, long time) {
    }

    @Override
    public void didPageStartInFSP(String url, long time) {
    }

    @Override
    public void didPageReceiveFirstByteAtTime(String url, long time) {
    }

    @Override
    public void didWebViewInitAtTime(long time) {
    }

    @Override
    public void didExitAtTime(String url, long time) {
    }

    @Override
    public void didResourceStartLoadAtTime(String url, long time) {
    }

    /**
     * Resource completion also reports cdnIp and receivedSize; like every other parameter, they
     * are ignored here.
     */
    @Override
    public void didResourceFinishLoadAtTime(String url, long time, String cdnIp, long receivedSize) {
    }

    @Override
    public void didGetResourceStatusCode(String url, int statusCode, int errorCode, Map<String, String> errorHeaders, WVPerformanceMonitorInterface.NetStat netStat) {
    }

    /**
     * Unlike the resource status callback, the page variant also carries an error message, the
     * response data size and the failing URL.
     */
    @Override
    public void didGetPageStatusCode(String url, int statusCode, int errorCode, String errorMsg, String responseDataSize, String errorUrl, Map<String, String> errorHeader, WVPerformanceMonitorInterface.NetStat netStat) {
    }

    @Override
    public void didPageOccurSelfDefinedEvent(String url, String eventName, long time) {
    }

    @Override
    public void didPerformanceCheckResult(String url, long stableTime, String dump, String checkResultJson, String checkResults) {
    }

    @Override
    public void didGetResourceVerifyCode(String url, long start, long end, int verifyStatus, int verifyCode) {
    }

    @Override
    public void didPagePerformanceInfo(String url, String json) {
    }
}
