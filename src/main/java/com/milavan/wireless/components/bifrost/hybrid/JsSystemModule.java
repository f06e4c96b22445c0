/*
 * Gives hybrid pages a one-shot timer under the module name System. setTimeOut reads delayTime in
 * seconds, converts it to milliseconds, and schedules a task on the module's single Timer that
 * invokes the callback with success. destroy cancels and purges that Timer and drops the
 * reference.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.Timer;
import java.util.TimerTask;

public class JsSystemModule extends JsHybridBaseModule {

    /**
     * One Timer per module instance, shared by every setTimeOut call and set to null by destroy.
     */
    private Timer timer = new Timer();

    /**
     * 设置计时器事件
     *
     * @param param {delayTime : Float} 秒为单位
     */
    @JSAsyncHybrid
    public void setTimeOut(String param, final JsCallback callback) {
        try {
            float delayTime = JSON.parseObject(param).getFloat("delayTime");
            // The cast to long truncates, so 1.5 seconds becomes 1500 ms and 0.0004 becomes 0 ms.
            // A negative delay makes schedule throw IllegalArgumentException, which lands in the
            // catch below.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                }
            }, (long) (delayTime * 1000));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run more than once.
        if(timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public String moduleName() {
        return "System";
    }
}
