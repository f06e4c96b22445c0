/*
 * Forwards page-tracking updates from WindVane calls to the UT analytics tracker, passing along
 * the inherited mContext. Each action parses its JSON params into a model or map, then sets the
 * page name, spm, or current or next page properties through UtAnalyticsHelper or the default
 * tracker. Unknown actions return false. Recognized ones return true even when parsing or tracking
 * throws, because every exception is caught and dropped, and no callback is ever sent.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.model.UserTrackClickModel;
import com.milavan.wireless.components.hybrid.model.UserTrackSpmModel;
import com.milavan.wireless.components.hybrid.utils.HybridUserTrackUtils;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

import unnamed.UtAnalyticsHelper;

public class WVHybridUserTrackPlugin extends WVHybridBasePlugin {

    private static final String CTRL_CLICKED = "ctrlClicked";
    private static final String UPDATE_PAGEINFO = "updatePageInfo";
    private static final String UPDATE_CURRENTPAGE_PROPERTY = "updateCurrentPageProperty";
    private static final String UPDATE_NEXTPAGE_PROPERTY = "updateNextPageProperty";

    @Override
    public boolean execute(String action, String params, WVCallBackContext context) {
        if (CTRL_CLICKED.equals(action)) {
            try {
                UserTrackClickModel trackModel = parseParamToModel(params, UserTrackClickModel.class);

                // A click renames the page only when it carries a non-empty pageName, which first
                // passes through HybridUserTrackUtils.getPageName.
                if (!TextUtils.isEmpty(trackModel.pageName)) {
                    UtAnalyticsHelper.updatePageName(mContext, HybridUserTrackUtils.getPageName(trackModel.pageName));
                }
            } catch (Exception e) {
            }
        } else if (UPDATE_PAGEINFO.equals(action)) {
            try {
                UserTrackSpmModel spmModel = parseParamToModel(params, UserTrackSpmModel.class);

                // Both spm and name are applied without checks, so a missing field still reaches
                // the helper.
                UtAnalyticsHelper.updatePageSpm(mContext, spmModel.spmcnt);
                UtAnalyticsHelper.updatePageName(mContext, HybridUserTrackUtils.getPageName(spmModel.name));
            } catch (Exception e) {
            }
        } else if (UPDATE_CURRENTPAGE_PROPERTY.equals(action)) {
            try {
                HashMap properties = parseParamToModel(params, HashMap.class);
                if (properties != null && mContext != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(mContext, properties);
                }
            } catch (Exception e) {
            }
        } else if (UPDATE_NEXTPAGE_PROPERTY.equals(action)) {
            try {
                // Unlike the current-page branch, this one parses with fastjson directly. It still
                // skips the update when mContext is null, although the tracker call does not take
                // the context.
                HashMap properties = JSON.parseObject(params, HashMap.class);
                if (properties != null && mContext != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
                }
            } catch (Exception e) {
            }
        } else {
            return false;
        }
        return true;
    }
}
