/*
 * Lets a page turn pull-to-refresh off or on by writing the parsed flag into a static field on
 * BaseUCWebViewFragment, so one value is shared by every instance of that fragment class until it
 * is changed again.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.hybrid.model.CNHybridPullRefreshFlagModel;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;

public class WVHybridPullRefreshFlagPlugin extends WVHybridBasePlugin {

    private static final String ACTION_SET_PULL_REFRESH_FLAG = "setPullRefreshFlag";

    @Override
    public boolean execute(String action, String param, WVCallBackContext context) {
        if (ACTION_SET_PULL_REFRESH_FLAG.equals(action)) {

            try {
                CNHybridPullRefreshFlagModel model = parseParamToModel(param, CNHybridPullRefreshFlagModel.class);
                if (model != null) {
                    BaseUCWebViewFragment.COULD_NOT_PULL_REFRESH_FLAG = model.couldNotPullRefreshFlag;
                }
            } catch (Exception e) {
            }
            // Reports the action as handled even if parsing threw, and no callback is sent in
            // either case.
            return true;
        }
        return false;
    }
}
