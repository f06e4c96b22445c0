// Stand-in for WindVane's page performance monitor (android.taobao.windvane.monitor.WVPerformanceMonitorInterface).
package android.taobao.windvane.monitor;

import java.util.Map;

public interface WVPerformanceMonitorInterface {

    class NetStat {
    }

    void didExitAtTime(String url, long time);

    void didGetPageStatusCode(String url, int statusCode, int fromType, String via, String pageName, String cacheVer,
                              Map<String, String> headers, NetStat netStat);

    void didGetResourceStatusCode(String url, int statusCode, int fromType, Map<String, String> headers, NetStat netStat);

    void didGetResourceVerifyCode(String url, long size, long time, int verifyResult, int verifyError);

    void didPageDomLoadAtTime(String url, long time);

    void didPageFinishLoadAtTime(String url, long time);

    void didPageOccurSelfDefinedEvent(String url, String event, long time);

    void didPagePerformanceInfo(String url, String info);

    void didPageReceiveFirstByteAtTime(String url, long time);

    void didPageStartInFSP(String url, long time);

    void didPageStartLoadAtTime(String url, long time);

    void didPerformanceCheckResult(String url, long time, String score, String result, String detail);

    void didResourceFinishLoadAtTime(String url, long time, String cacheState, long size);

    void didResourceStartLoadAtTime(String url, long time);

    void didWebViewInitAtTime(long time);
}
