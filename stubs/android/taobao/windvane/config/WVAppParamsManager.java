// Stand-in for WindVane's holder of the app parameters (android.taobao.windvane.config.WVAppParamsManager).
package android.taobao.windvane.config;

public class WVAppParamsManager {
    private static final WVAppParamsManager INSTANCE = new WVAppParamsManager();
    private volatile WVAppParams params;

    public static WVAppParamsManager getInstance() {
        return INSTANCE;
    }

    public void setParams(WVAppParams params) {
        this.params = params;
    }

    public WVAppParams getParams() {
        return params;
    }
}
