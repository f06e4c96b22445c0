/*
 * Shows or hides the host screen's loading dialog for "showLoading" and "hideLoading". mContext is
 * used as the listener when it implements IBaseHybridInterface.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;

public class CNHybridLoading extends WVApiPlugin {

    private final String SHOW_LOADING = "showLoading";
    private final String HIDE_LOADING = "hideLoading";

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        // A missing or non-hybrid context, or any other action, returns false so the bridge
        // reports the call as unhandled. No callback is sent even when the call is handled.
        if (mContext == null) return false;
        IBaseWebviewInterface listener = null;
        if (mContext instanceof IBaseHybridInterface){
            listener = (IBaseWebviewInterface) mContext;
        }
        if (listener == null) return false;
        if (SHOW_LOADING.equals(action)){
            listener.showDialog();
            return true;
        }else if (HIDE_LOADING.equals(action)){
            listener.hideDialog();
            return true;
        }
        return false;
    }
}
