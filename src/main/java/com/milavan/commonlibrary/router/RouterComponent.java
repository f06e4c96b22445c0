/*
 * Handles two named component actions: one initializes the router manager with a provider, the
 * other opens a URL through Router using the context, extras and request code taken from the
 * action's parameters. Each handled action reports its outcome by setting a result under the
 * action id, not through the return value.
 */
package com.milavan.commonlibrary.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.manager.RouterManager;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.components.router.GuoGuoRouterProvider;

public class RouterComponent implements IComponent {
    @Override
    public boolean onAction(ComponentAction action) {
        if ("RouterManagerInit".equals(action.getActionName())) {
            //初始化 RouterManager
            RouterManager.getInstantse(MilavanApplication.getInstance()).init(new GuoGuoRouterProvider());
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(true));
        } else if ("Router".equals(action.getActionName())) {
            Context context = (Context) action.getParamItem("context");
            Bundle extras = (Bundle) action.getParamItem("extras");
            // A missing request code falls back to 0.
            Integer requestcode = action.getParamItem("requestCode", 0);
            String url = (String) action.getParamItem("url");
            // Context, extras and a non-empty URL are all required; if any is null, or the URL is
            // empty, an error result is set and no jump happens.
            if (context != null && extras != null && !TextUtils.isEmpty(url)) {
                Router.from(context).withExtras(extras).forResult(requestcode).toUri(url);
                ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(true));
            } else {
                //直接返回跳转失败
                ComponentAction.Companion.setActionResult(action.getActionId(),
                        ComponentResult.error("param have null value!"));
            }

        }
        // Returns false for every action, and action names other than the two handled here get no
        // result at all.
        return false;
    }

    @Override
    public String getName() {
        return "RouterComponent";
    }

}
