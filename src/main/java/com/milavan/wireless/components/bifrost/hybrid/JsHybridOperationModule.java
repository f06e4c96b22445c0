/*
 * Connects JavaScript calls from a hybrid page to the AdEngine singleton. Each annotated method
 * parses a JSON parameter string with fastjson, calls the engine, and answers with a
 * ProtocolHelper response map. Sync methods return that map directly; async methods pass it to a
 * JsCallback. Missing parameters and parse failures usually become CNJSResponseParameterException
 * replies. registerOperationObserver is the only method that keeps state: it records each
 * operationCode in pitIdList and pushes later updates to the page as operationObserverEvent
 * events, and destroy hands the collected codes to removeUpdates. querySceneDataNoCacheFromServer
 * sends one request per pit ID and replies once, either when all have answered or after three
 * seconds.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.hybrid.HybridOperationModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.concurrent.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 运营活动hybrid接口
 */
public class JsHybridOperationModule extends JsHybridBaseModule implements HybridOperationModule {

    private final String TAG = "JsHybridOperationModule";

    /**
     * JSON key for the pit code that registerOperationObserver and queryData read; observer events
     * echo it back under the same key.
     */
    private final String OPERATION_CODE_KEY = "operationCode";

    /**
     * Must match both the supportEventNames entry on registerOperationObserver and the name passed
     * to sendEventToJs, or the page will not receive the events.
     */
    private final String OPERATION_OBSERVER_EVENT = "operationObserverEvent";

    /**
     * Every operationCode ever registered on this module instance, in registration order and with
     * duplicates kept. It only grows until destroy reads it. Collections.synchronizedList makes
     * each single add and get call synchronized.
     */
    private List<Long> pitIdList = Collections.synchronizedList(new ArrayList<Long>());

    /**
     * Registers for updates of one operationCode. The callback receives only an acknowledgement;
     * ad data reaches the page later as operationObserverEvent events, one for each notifyAdUpdate
     * from the engine.
     */
    @JSAsyncHybrid(supportEventNames = {OPERATION_OBSERVER_EVENT})
    public void registerOperationObserver(String params, final JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(params);
            // getLongValue yields 0 for a missing key, so a request without operationCode is
            // registered as code 0 rather than rejected.
            final long operationCode = jsonObject.getLongValue(OPERATION_CODE_KEY);
            // The code is recorded before the engine call, so destroy still passes it to
            // removeUpdates even if the call below throws and the page gets a parameter error.
            pitIdList.add(operationCode);

            AdEngine.getInstance().newQueryAdsInfoByPitIdWithJson(operationCode, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(final String adJsonArr) {
                    // Parsing the engine's string and sending the event are handed to the
                    // TaskExecutor instead of running on the thread that called the listener.
                    TaskExecutor.getInstance().postTask(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> map = new HashMap<String, Object>();
                            // The engine's string is parsed back into JSON, so the page gets a
                            // structured list. All registrations share one event name, so the
                            // operationCode field tells the page which registration an event
                            // belongs to; it is sent as a string, e.g. 1001 becomes "1001".
                            map.put("list", JSON.parse(adJsonArr));
                            map.put(OPERATION_CODE_KEY, String.valueOf(operationCode));
                            sendEventToJs(OPERATION_OBSERVER_EVENT, ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                        }
                    });

                }

                @Override
                public void onFail(int figId, int figVer, String errorDetail) {
                    // A failed query is only logged; the page receives no event and the earlier
                    // success acknowledgement stands.
                    Log.i(TAG, "queryAdsInfoByPitIdWithJson error: " + errorDetail);
                }
            });
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        // Success here means only that the registration was accepted; it is sent before any ad
        // data arrives.
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }


    /**
     * One-off synchronous read through queryAdsInfoByPitIdWithJson, returned under "list". Nothing
     * is registered and no operationCode is echoed, unlike registerOperationObserver.
     */
    @JSSyncHybrid
    public Map queryData(String params) {
        if (TextUtils.isEmpty(params)) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }

        try {
            JSONObject jsonObject = JSON.parseObject(params);
            final long operationCode = jsonObject.getLongValue(OPERATION_CODE_KEY);

            String jsonArr = AdEngine.getInstance().queryAdsInfoByPitIdWithJson(operationCode);

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("list", JSON.parse(jsonArr));
            return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }

    }

    /**
     * Accepts either utArgsList, a JSON array of strings, or a single utArgs string. The list wins
     * when it is present and non-empty. For example, {"utArgs":"a"} is reported as ["a"].
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void exposeUT(String params, JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject paramMap = JSON.parseObject(params);
            List<String> utArgsList = JSON.parseArray(paramMap.getString("utArgsList"), String.class);
            // With no utArgsList key, parseArray receives null and returns null, so this branch
            // runs. If utArgs is missing too, a list holding a single null is reported.
            if (utArgsList == null || utArgsList.size() == 0) {
                String utArgs = paramMap.getString("utArgs");
                utArgsList = new ArrayList<String>();
                utArgsList.add(utArgs);
            }

            AdEngine.getInstance().reportAdsExpose(utArgsList);
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }

    }

    /**
     * Needs a non-empty utArgs; extraJson is optional. Every failure path, whether an empty utArgs
     * or a parse exception, ends at the single parameter-error reply at the bottom.
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void clickUT(String params, JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject paramMap = JSON.parseObject(params);
            String utArgs = paramMap.getString("utArgs");
            if (!TextUtils.isEmpty(utArgs)) {

                String extraJson = null;
                // Inner try: if reading extraJson fails, the click is still reported, with
                // extraJson left null.
                try {
                    extraJson = paramMap.getString("extraJson");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AdEngine.getInstance().reportAdsClick(utArgs, extraJson);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));

    }

    /**
     * Same shape as clickUT, without extra data: a non-empty utArgs is reported through
     * reportAdsClose, and anything else ends in the parameter-error reply below.
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void closeUT(String params, JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject paramMap = JSON.parseObject(params);
            String utArgs = paramMap.getString("utArgs");
            if (!TextUtils.isEmpty(utArgs)) {

                AdEngine.getInstance().reportAdsClose(utArgs);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
    }

    /**
     * Builds an AdRequest from sceneId, bizName and condition and passes it to syncAdsInfo. The
     * reply carries no data, only whether the sync was issued.
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void syncSceneInfo(String params, final JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        // A container Activity that is finishing gets a parameter-error reply and no sync is
        // issued. Contexts that are not Activities skip this check.
        if (mContainerContext instanceof Activity) {
            if (((Activity) mContainerContext).isFinishing()) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
        }


        try {
            JSONObject jsonObject = JSON.parseObject(params);
            long scene = jsonObject.getLongValue("sceneId");
            String appName = jsonObject.getString("bizName");

            // A sceneId that is missing reads as 0, and 0 skips the sync and is replied to as a
            // parameter error.
            if (scene != 0) {
                // bizName and condition may be null here; only sceneId is checked. Success is
                // replied as soon as syncAdsInfo returns.
                AdRequest adRequest = new AdRequest();
                adRequest.scene = scene;
                adRequest.appName = appName;
                adRequest.condition = jsonObject.getString("condition");

                AdEngine.getInstance().syncAdsInfo(adRequest);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
    }

    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void querySceneDataNoCacheFromServer(String params, final JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }

        if (mContainerContext instanceof Activity) {
            if (((Activity) mContainerContext).isFinishing()) {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
        }

        try {

            JSONObject paramsObject = JSON.parseObject(params);
            JSONArray pitIdsArr = paramsObject.getJSONArray("pitIds");
            // Two sets are filled with the same IDs. pitIdsSet drives the requests, and
            // pitIdsTempSet shrinks as each pit answers. Duplicates collapse, so [5,5,7] makes two
            // requests.
            final Set<Long> pitIdsSet = new HashSet();
            final Set<Long> pitIdsTempSet = new HashSet();

            // A missing pitIds array makes size() throw, which lands in the catch at the end.
            for (int i = 0; i < pitIdsArr.size(); i++) {
                pitIdsSet.add(pitIdsArr.getLongValue(i));
                pitIdsTempSet.add(pitIdsArr.getLongValue(i));
            }

            if (pitIdsSet.size() > 0) {
                // Results are keyed by pit ID as a string, e.g. {"5":[...]}. A pit that failed has
                // no entry. The map is shared between every listener and the timeout runnable.
                final Map<String, Object> results = new HashMap();
                for (final Long pitId : pitIdsSet) {
                    AdRequest adRequest = new AdRequest();
                    adRequest.pit = pitId;

                    AdEngine.getInstance().queryAdsInfoByPitIdWithJsonNoCache(pitId,
                            new GetAdInfoJsonListener() {
                                @Override
                                public void notifyAdUpdate(String pAdContent) {
                                    results.put(String.valueOf(pitId), JSON.parseArray(pAdContent));
                                    // remove returns true only the first time a given pit answers
                                    // and only while the set still holds it. After the timeout has
                                    // cleared the set, late answers still add to results but do
                                    // not reach checkAllDone.
                                    if (pitIdsTempSet.remove(pitId)) {
                                        checkAllDone();
                                    }
                                }

                                @Override
                                public void onFail(int figId, int figVer, String errorDetail) {
                                    if (pitIdsTempSet.remove(pitId)) {
                                        checkAllDone();
                                    }
                                }

                                // Sends the single success reply once the last outstanding pit has
                                // answered. Failed pits count as answered, so the reply can hold
                                // fewer entries than were requested.
                                private void checkAllDone() {
                                    if (pitIdsTempSet.size() == 0) {
                                        callback.invoke(ProtocolHelper.getJsResponseData(true, results, JsResponseCodeType.CNJSResponseSuccess));
                                    }
                                }
                            });
                }

                // After 3000 ms on the main looper, any pits still pending are dropped and the
                // partial results are sent. Clearing the set first stops the listeners from
                // replying again. If every pit has already answered, this does nothing. Example:
                // for pits 5 and 7 where only 5 answers, {"5":[...]} is sent at three seconds.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pitIdsTempSet.size() > 0) {
                            pitIdsTempSet.clear();
                            callback.invoke(ProtocolHelper.getJsResponseData(true, results, JsResponseCodeType.CNJSResponseSuccess));
                        }
                    }
                }, 3 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches one pit's data through getAdInfoByPitIdWithJson and replies once through the
     * callback, instead of registering for events as registerOperationObserver does.
     */
    @JSAsyncHybrid(executeThread = HybridExecuteThreadType.BACKGROUND_THREAD)
    public void queryPitDataFromServer(String params, final JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
        try {
            JSONObject paramsObject = JSON.parseObject(params);
            long pitId = paramsObject.getLongValue("pitId");
            String appName = paramsObject.getString("bizName");

            // Both a non-zero pitId and a bizName are required. When either is missing, or when
            // the fetch fails, a failure is replied.
            if (pitId != 0 && !TextUtils.isEmpty(appName)) {
                AdRequest adRequest = new AdRequest();
                adRequest.pit = pitId;
                adRequest.appName = appName;
                adRequest.condition = paramsObject.getString("condition");

                AdEngine.getInstance().getAdInfoByPitIdWithJson(adRequest,
                        new GetAdInfoJsonListener() {
                            @Override
                            public void notifyAdUpdate(final String pAdContent) {
                                // The engine's string is parsed and the callback invoked on the
                                // TaskExecutor; the data goes under "list".
                                TaskExecutor.getInstance().postTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("list", JSON.parse(pAdContent));
                                        callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                                    }
                                });

                            }

                            @Override
                            public void onFail(int figId, int figVer, String errorDetail) {
                                // The page receives a parameter-exception code; errorDetail is
                                // only logged and is not passed on.
                                Log.i(TAG, errorDetail);
                                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                            }
                        });

            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronous variant that reads the pit ID from "operationCode" rather than "pitId" and
     * requires both a non-zero value and a bizName. It returns the string that
     * getAdInfoByPitIdWithJsonAndCache returns right away; the listener passed in is empty, so any
     * later update delivered to it is dropped.
     */
    @JSSyncHybrid
    public Map queryPitDataWithCache(String params) {
        if (TextUtils.isEmpty(params)) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        try {
            JSONObject paramsObject = JSON.parseObject(params);
            long pitId = paramsObject.getLongValue("operationCode");
            String appName = paramsObject.getString("bizName");

            if (pitId != 0 && !TextUtils.isEmpty(appName)) {
                AdRequest adRequest = new AdRequest();
                adRequest.pit = pitId;
                adRequest.appName = appName;
                adRequest.condition = paramsObject.getString("condition");

                String cacheData = AdEngine.getInstance().getAdInfoByPitIdWithJsonAndCache(adRequest,
                        new GetAdInfoJsonListener() {
                            @Override
                            public void notifyAdUpdate(String adJsonArr) {

                            }

                            @Override
                            public void onFail(int i, int i1, String s) {

                            }
                        });
                Map<String, Object> map = new HashMap<>();
                // If the engine returns null, JSON.parse gives null and the reply still reports
                // success with a null "list".
                map.put("list", JSON.parse(cacheData));
                return ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the ID is 0, bizName is empty, or anything above threw.
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
    }

    @Override
    public String moduleName() {
        return "CNOperationHybrid";
    }

    /**
     * Tells the engine to stop updates for every code registered through
     * registerOperationObserver, after the base class has cleaned up. Codes registered more than
     * once are passed more than once.
     */
    @Override
    public void destroy() {
        super.destroy();
        try {
            if (pitIdList == null || pitIdList.isEmpty()) {
                return;
            }
            // The list is unboxed into a long[] because removeUpdates takes a primitive array.
            long[] pitIds = new long[pitIdList.size()];
            for (int i = 0; i < pitIdList.size(); i++) {
                pitIds[i] = pitIdList.get(i);
            }
            AdEngine.getInstance().removeUpdates(pitIds);
        } catch (Exception e) {
            // Exceptions are only logged, so destroy never throws to its caller.
            MilavanLogger.e(TAG, "destroy error" + e.getMessage());
        }
    }
}
