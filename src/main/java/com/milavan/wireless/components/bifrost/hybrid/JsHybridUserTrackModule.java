/*
 * Bridges tracking calls from hybrid pages to the UTAnalytics tracker under the module name
 * CNHybridUserTrack. Each bridge method parses the JSON string param into a model or map with
 * JsonUtil or fastjson, forwards the values to UtAnalyticsHelper or the default tracker, and
 * answers through the JsCallback with a map built by ProtocolHelper. Exceptions are caught and
 * answered with a false response. The two Sync variants post the matching async method to
 * TaskExecutor and return success at once. The page calls rely on mContainerContext from the base
 * module.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;
import com.milavan.wireless.components.bifrost.util.JsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.UserTrackClickModel;
import com.milavan.wireless.components.hybrid.model.UserTrackCommitEventModel;
import com.milavan.wireless.components.hybrid.model.UserTrackSpmModel;
import com.milavan.wireless.components.hybrid.utils.HybridUserTrackUtils;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

import unnamed.UtAnalyticsHelper;

public class JsHybridUserTrackModule extends JsHybridBaseModule{
    /**
     * UT 控件点击
     */
    @JSSyncHybrid
    public Map ctrlClickedSync(final String param) {
        // 异步
        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // The posted task reuses ctrlClicked and passes IGNORE_JS_CALLBACK, since the
                // synchronous path has no page callback to hand on.
                ctrlClicked(param, IGNORE_JS_CALLBACK);
            }
        });
        // Built without waiting for the posted task, so this path answers success whatever the
        // task's outcome.
        return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
    }

    /**
     * The annotation runs this on a background thread. If parsing yields null, no hit is sent, but
     * the callback still reports success.
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void ctrlClicked(String param, JsCallback callback) {
        try {
            UserTrackClickModel userTrackClickModel = JsonUtil.parseObject(param, UserTrackClickModel.class);
            if (userTrackClickModel != null) {
                String pageName = userTrackClickModel.pageName;
                String controlKey = userTrackClickModel.controlKey;
                // pageName, controlKey and args are passed on unchecked, so null fields reach the
                // helper as they are.
                UtAnalyticsHelper.sendControlHitMap(pageName, controlKey, userTrackClickModel.args);
            }
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            // Any exception thrown while parsing or sending is answered with a false
            // CNJSResponseError response.
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * UT 页面上发埋点
     */
    @JSSyncHybrid
    public Map commitEventSync(final String param) {

        // 异步
        TaskExecutor.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                commitEvent(param, IGNORE_JS_CALLBACK);
            }
        });
        return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
    }

    /**
     * Turns the model into a control hit named by arg1, with its other fields added to args under
     * _field_ keys. A null model is answered with CNJSResponseParameterException rather than the
     * generic error.
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void commitEvent(String param, JsCallback callback) {
        try {
            UserTrackCommitEventModel userTrackClickModel = JsonUtil.parseObject(param, UserTrackCommitEventModel.class);
            if (userTrackClickModel == null) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }

            // args is the model's own map, so the _field_ entries below are written into it. A
            // missing map is replaced by an empty HashMap.
            Map args = userTrackClickModel.args;
            if (args == null) {
                args = new HashMap<>();
            }

            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(userTrackClickModel.arg1);

            // eventID and arg1 are stored even when null, while arg2 and arg3 are added only when
            // present. For example, arg1 "buy" with arg2 null yields _field_event_id, _field_arg1
            // "buy" and _field_page, but no _field_arg2.
            args.put("_field_event_id", userTrackClickModel.eventID);
            args.put("_field_arg1", userTrackClickModel.arg1);
            if (userTrackClickModel.arg2 != null) {
                args.put("_field_arg2", userTrackClickModel.arg2);
            }

            if (userTrackClickModel.arg3 != null) {
                args.put("_field_arg3", userTrackClickModel.arg3);
            }

            String pageName = userTrackClickModel.pageName;
            // _field_page is written even when pageName is null.
            args.put("_field_page", pageName);

            builder.setProperties(args);

            // Sent through the default tracker directly, not through UtAnalyticsHelper, once the
            // merged args have been set on the builder.
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseError));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void updatePageInfo(String param, JsCallback callback) {
        try {
            // A null parse result makes the field read throw, and the catch turns that into a
            // false response.
            UserTrackSpmModel userTrackSpmModel = JsonUtil.parseObject(param, UserTrackSpmModel.class);
            // spm is updated before the page name, and both go to the container's page.
            UtAnalyticsHelper.updatePageSpm(mContainerContext, userTrackSpmModel.spmcnt);
            // The raw name passes through HybridUserTrackUtils.getPageName before it is set.
            UtAnalyticsHelper.updatePageName(mContainerContext, HybridUserTrackUtils.getPageName(userTrackSpmModel.name));
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseError));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * 更新当前页面property
     */
    @JSAsyncHybrid
    public void updateCurrentPageProperty(String param, JsCallback callback) {
        try {
            // param must be a map whose properties entry is itself a JSON string, which is parsed
            // a second time into a String map. For example, {"properties":"{\"k\":\"v\"}"} gives
            // the page property k=v.
            HashMap paramMap = JsonUtil.parseObject(param, HashMap.class);
            // A missing map, a missing key or a null container context each give a false response
            // without touching the tracker.
            if (paramMap != null && paramMap.containsKey("properties") && mContainerContext != null) {
                // If properties holds an object rather than a string, this cast throws and the
                // catch answers false.
                String value = (String) paramMap.get("properties");
                HashMap<String, String> properties = JSONObject.parseObject(value, HashMap.class);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(mContainerContext, properties);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseError));
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * 更新下一个页面property
     */
    @JSAsyncHybrid
    public void updateNextPageProperty(String param, JsCallback callback) {
        try {
            HashMap paramMap = JsonUtil.parseObject(param, HashMap.class);
            // mContainerContext is checked here as well, although the tracker call below does not
            // take it, so both property methods fail under the same conditions.
            if (paramMap != null && paramMap.containsKey("properties") && mContainerContext != null) {
                String value = (String) paramMap.get("properties");
                HashMap<String, String> properties = JSONObject.parseObject(value, HashMap.class);
                // Unlike the current-page variant, no page reference is passed; the properties are
                // stored for the next page.
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseError));
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    /**
     * Ignores param and answers false with CNJSResponseError.
     */
    @JSAsyncHybrid
    public void setCurrentSpmCnt(String param, JsCallback callback) {
        //此api暂时无用
        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
    }

    /**
     * Gives the same fixed false response as setCurrentSpmCnt.
     */
    @JSAsyncHybrid
    public void uploadPageLoadTime(String param, JsCallback callback) {
        //此api暂时无用
        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
    }

    @Override
    public String moduleName() {
        return "CNHybridUserTrack";
    }
}
