// Stand-in for WindVane's app parameters (android.taobao.windvane.config.WVAppParams).
package android.taobao.windvane.config;

import java.util.Map;

public class WVAppParams {
    public String appKey;
    public String ttid;
    public String appTag;
    public String appVersion;
    public String ucsdkappkeySec;
    public boolean openUCDebug;
    public Map<String, String> externParams;
}
