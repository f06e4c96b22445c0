// Stand-in for the AppsFlyer attribution SDK's listener (com.appsflyer.AppsFlyerConversionListener):
// told of the attribution of an app open, with the deep link it carries.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    /**
     * AppsFlyer's own listener also declares conversion-data and failure callbacks. This stub
     * declares only this one.
     */
    void onAppOpenAttribution(Map<String, String> attribution);
}
