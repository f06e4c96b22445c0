package com.milavan.wireless.components.hybrid.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.model.PageAliasModel;

/**
 * Page navigation for the hybrid pages: opening a URL through the Router, going back (to a named
 * page when the params name one) and finishing the previous named page.
 */
public class HybridNavigatorUtils {
    private static final HybridNavigatorUtils INSTANCE = new HybridNavigatorUtils();

    public static HybridNavigatorUtils getInstance() {
        return INSTANCE;
    }

    /** The target is the "url" of JSON params, or the text itself when it is a bare URL. */
    public boolean openUrl(Context context, String params, String spmCnt) {
        // Spaces are trimmed first, so " {...}" still counts as JSON.
        String url = params == null ? null : params.trim();
        if (url != null && url.startsWith("{")) {
            // Malformed text that starts with "{" makes fastjson throw here. A JSON object without
            // "url" makes the method return false.
            JSONObject object = JSON.parseObject(url);
            url = object.getString("url");
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Returns whatever the Router reports for this URL.
        return Router.from(context).toUri(url);
    }

    /**
     * Goes back to the newest page of the alias the params name; with no alias, or none of that
     * name, the current page closes. Params that are not JSON throw.
     */
    public void goBack(Activity activity, String params, String spmCnt) {
        // Empty params skip parsing and simply close the current page.
        PageAliasModel model = TextUtils.isEmpty(params) ? null : JSON.parseObject(params, PageAliasModel.class);
        if (model != null && !TextUtils.isEmpty(model.aliasName)
                && PageStackManager.getInstance().popTo(model.aliasName)) {
            return;
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public boolean isAliasExist(String aliasName) {
        // An empty name never counts as existing, without asking the page stack.
        return !TextUtils.isEmpty(aliasName) && PageStackManager.getInstance().hasPage(aliasName);
    }

    public void killPrePage() {
        PageStackManager.getInstance().finishPrevious();
    }
}
