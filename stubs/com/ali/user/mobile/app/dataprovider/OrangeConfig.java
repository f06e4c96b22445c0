// Stand-in for the AliUser login SDK's remote switches (recommend login and the like): all off.
package com.ali.user.mobile.app.dataprovider;

public class OrangeConfig {
    public boolean supportRecommendLogin() {
        return false;
    }
}
