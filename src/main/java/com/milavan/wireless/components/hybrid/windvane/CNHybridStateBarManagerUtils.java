/*
 * Maps a status bar style requested by a web page onto the host activity's action bar mode.
 * "white" selects mode false, and "dark" or "black" select true; any other style is accepted but
 * changes nothing. The action is handled only when the plugin's context is a
 * BaseToolBarFragmentActivity, otherwise false is returned, and no callback is ever sent.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.wireless.components.hybrid.model.StateBarManagerModel;

public class CNHybridStateBarManagerUtils extends WVApiPlugin {
    private final String ACTION = "setStatusBarStyle";

    @Override
    public boolean execute(String event, String param, final WVCallBackContext callback) {
        if (ACTION.equals(event) && mContext instanceof BaseToolBarFragmentActivity) {
            BaseToolBarFragmentActivity toolBarActivity = (BaseToolBarFragmentActivity)mContext;
            StateBarManagerModel stateBarManagerModel = JSON.parseObject(param, StateBarManagerModel.class);
            // The literal comes first in each comparison, so a null style matches nothing instead
            // of throwing.
            if("white".equals(stateBarManagerModel.style)){
                toolBarActivity.setActionBarMode(false);
            }else if("dark".equals(stateBarManagerModel.style) ||
                "black".equals(stateBarManagerModel.style)){
                toolBarActivity.setActionBarMode(true);
            }
            return true;
        }
        return false;
    }
}
