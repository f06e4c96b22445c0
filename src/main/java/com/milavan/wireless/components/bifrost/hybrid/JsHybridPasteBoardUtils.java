/*
 * Gives the page clipboard read and write through ClipboardUtil. Reads come back through
 * ClipboardUtil's callback as the text under "content"; writes take a non-empty "content" field
 * from the JSON parameters.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.ClipboardUtil;

import java.util.HashMap;
import java.util.Map;

public class JsHybridPasteBoardUtils extends JsHybridBaseModule {

    /**
     * params is ignored. The reply is sent from handleResult, so it arrives only when
     * ClipboardUtil calls back. It always reports success and carries the text as given, even if
     * empty.
     */
    @JSAsyncHybrid
    public void getStringFromPasteboard(String params, final JsCallback callback) {
        //取值
        ClipboardUtil.obtainDataToClipboard(new ClipboardUtil.obtainDataToClipboardCallBack() {
            @Override
            public void handleResult(String result) {
                Map map = new HashMap();
                map.put("content", result);
                callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));

            }
        });


    }

    @JSAsyncHybrid
    public void setStringToPasteboard(String params, JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            String content = JSON.parseObject(params).getString("content");
            // Empty or missing content is not written and falls through to the CNJSResponseError
            // reply below, as does any parse exception.
            if (!TextUtils.isEmpty(content)) {
                //设置ClipboardManager 存进去
                ClipboardUtil.setDataToClipboard(content);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }

        } catch (Exception t) {
            // moduleName() doubles as the log tag here.
            Log.e(moduleName(), "setStringToPasteboard error", t);
        }
        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
    }

    @Override
    public String moduleName() {
        return "PasteBoard";
    }
}
