// Stand-in for WindVane's page-performance host (android.taobao.windvane.extra.performance2.IPerformance):
// the app's object that hands the tracker its sink and hears the page's own timing messages.
package android.taobao.windvane.extra.performance2;

import org.json.JSONObject;

public interface IPerformance {
    void receiveOnStage(String stage);

    void setReportedFSP(boolean reported);

    boolean isReportedFSP();

    void receiveJSMessageForFSP(long delay);

    void receiveJSMessageForFP(long delay);

    void receiveJSMessageForTTI(long delay);

    void receiveJSMessageForCustomizedFSP(long delay);

    void receiveJSMessageForCustomizedStage(long delay, String name);

    void receiveOnProperty(JSONObject properties);

    String getCachedUrl();

    boolean isPreInit();

    void setPreInitState(boolean preInit);

    WVPerformance getPerformanceDelegate();
}
