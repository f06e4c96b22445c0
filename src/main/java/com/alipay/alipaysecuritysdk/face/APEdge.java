/*
 * Exposes setting the app name and posting custom risk events, but each method unconditionally
 * throws APSecException with UNSUPPORTED_FUNCTION, so callers must catch it and can never complete
 * either call.
 */
package com.alipay.alipaysecuritysdk.face;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.exception.APSecExceptionEnums;

import java.util.Map;

public class APEdge {
    /**
     * 功能描述：设置当前App的Name（不支持，始终抛出异常）
     * 
     * @throws APSecException
     *             UNSUPPORTED_FUNCTION
     */
    public static void setAppName(String appName) throws APSecException {
        throw new APSecException(APSecExceptionEnums.UNSUPPORTED_FUNCTION);
    }

    /**
     * 功能描述：发送自定义风险事件给服务端（不支持，始终抛出异常）
     * 
     * @throws APSecException
     *             UNSUPPORTED_FUNCTION
     */
    public static void postEvent(Map<String, String> map) throws APSecException {
        throw new APSecException(APSecExceptionEnums.UNSUPPORTED_FUNCTION);
    }
}
