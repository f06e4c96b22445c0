/*
 * Lets a web page write text to, or read text from, the system clipboard through two WindVane
 * actions. The params are parsed into a model up front for both actions, though only the write
 * action uses its content. Writing goes through the platform ClipboardManager and replies at once.
 * Reading is delegated to a utility that hands the text to a callback, which sends it back under
 * "content" in the success envelope.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.ClipboardManager;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.PasteBoardModel;
import com.milavan.wireless.utils.ClipboardUtil;

import java.util.HashMap;
import java.util.Map;

public class CNHybridPasteBoardUtils extends WVApiPlugin {
    private final String ACTION_PASTE = "setStringToPasteboard";
    private final String ACTION_GET = "getStringFromPasteboard";

    @Override
    public boolean execute(String event, String param, final WVCallBackContext callback) {
        if (mContext == null) { // context引用被销毁，则不再处理 jsbridge 请求
            return false;
        }
        PasteBoardModel pasteBoardModel = JSON.parseObject(param, PasteBoardModel.class);

        if (ACTION_PASTE.equals(event)) {
            ClipboardManager clipboard =
                (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The android.text ClipboardManager stores plain text, and the reply does not echo the
            // written content.
            clipboard.setText(pasteBoardModel.content);

            callback.success(JSON
                .toJSONString(CNWXBaseCallBack
                    .getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null)));
            return true;
        } else if (ACTION_GET.equals(event)) {
            // The reply is sent from inside the callback, so it arrives whenever the utility
            // delivers the text, not necessarily before this method returns.
            ClipboardUtil.obtainDataToClipboard(new ClipboardUtil.obtainDataToClipboardCallBack() {
                @Override
                public void handleResult(String content) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("content", content);
                    callback.success(JSON
                        .toJSONString(CNWXBaseCallBack
                            .getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null)));
                }
            });
            return true;
        }

        // Other actions return false so WindVane can offer them to other plugins.
        return false;
    }
}
