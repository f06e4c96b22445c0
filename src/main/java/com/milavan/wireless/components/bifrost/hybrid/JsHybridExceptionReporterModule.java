/*
 * Forwards JavaScript errors to the crash reporter. report parses the JSON payload into an
 * ExceptionReporterEntity and, when that yields an entity, sends its message wrapped in a new
 * Exception together with its biz type and code, using the application from the environment
 * service. The callback gets success whenever parsing and sending do not throw, including when no
 * entity was parsed, and any exception turns into a parameter-exception failure.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.bifrost.model.ExceptionReporterEntity;
import com.milavan.wireless.components.bifrost.util.JsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import unnamed.CrashReporter;

/**
 * 上传 JSError 的中间件
 */
public class JsHybridExceptionReporterModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "ExceptionReporter";
    }

    @JSAsyncHybrid
    public void report(String jsonData, JsCallback callback) {
        try {
            ExceptionReporterEntity entity = JsonUtil.parseObject(jsonData, ExceptionReporterEntity.class);
            if (entity != null){
                CrashReporter.sendErrorWithCode(ServiceLocator.INSTANCE.getEnv().getApplication(), entity.bizType, new Exception(entity.exceptionMessage), entity.exceptionCode);
            }
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        }catch (Exception e){
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }
}
