// Stand-in for WindVane's page-performance sink (android.taobao.windvane.extra.performance2.WVPerformance):
// what a page tracker records goes here.
package android.taobao.windvane.extra.performance2;

public interface WVPerformance {
    void start();

    void end();

    void recordStage(String stage, long time);

    void recordStatistics(String name, long value);

    void recordProperties(String name, Object value);

    void onResourceStarted(String url);

    void onResourceFinished(String url, int state);

    void onResourceReceivedStatusCode(String url, int statusCode);
}
