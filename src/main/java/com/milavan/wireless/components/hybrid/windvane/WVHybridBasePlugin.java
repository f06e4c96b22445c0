/*
 * Base class for bridge plugins that parses JSON params into models and gives each plugin's work
 * one reply protocol. Subclasses pass an Executor to call. A null result, a false flag or a thrown
 * exception maps to context.error, and a true flag maps to a success payload built from the
 * returned map. jsCallback pushes the same payload shape to the page as a named event on mWebView.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.security.InvalidParameterException;
import java.util.Map;

public abstract class WVHybridBasePlugin extends WVApiPlugin {

    protected <T> T parseParamToModel(String param, Class<T> clazz) throws InvalidParameterException {
        try {
            return JSON.parseObject(param, clazz);
        } catch (Exception exception) {
            // Any parse failure becomes an InvalidParameterException whose message carries the raw
            // param text.
            throw new InvalidParameterException("参数格式错误，无法解析。参数：" + param.toString());
        }
    }

    protected void call(WVCallBackContext context, Executor executor) {
        try {
            Pair<Boolean, Map<String, Object>> result = executor.execute();
            if (result == null) {
                context.error(new WVResult("返回值未正确设置"));
                return;
            }
            if (!result.first) {
                context.error(new WVResult("api 内部错误，执行失败"));
                return;
            }
            String res = JSON.toJSONString(ProtocolHelper.getResponseData(true, result.second, null));
            context.success(res);

        } catch (Exception exception) {
            context.error(new WVResult(exception.getMessage()));
        }
    }

    protected void jsCallback(String eventName, Map<String, Object> map) {

        String res = JSON.toJSONString(ProtocolHelper.getResponseData(true, map, null));
        WVCallBackContext.fireEvent(mWebView, eventName, res);
    }

    public interface Executor {

        Pair<Boolean, Map<String, Object>> execute();
    }
}
