/*
 * Loads a page scene in two stages: first a protocol (page-level settings such as title,
 * navigation and refresh styles), then the render data that fills it. loadData uses the resource
 * center when the scene has configured resources and an activity is given; otherwise it requests
 * the protocol over the network. Both paths report through postProtocolResult or
 * postProtocolError, which run on the UI thread. On success, prepareRenderData builds requestData
 * and starts the render request. Cached protocol and render data are delivered synchronously
 * during loadData, so the listener must be set before it is called or those callbacks are dropped.
 */
package com.milavan.wireless.cubex;

import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener;
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep;
import com.milavan.wireless.cubex.api.ICubeXMtopCallback;
import com.milavan.wireless.cubex.api.ProtocolRequest;
import com.milavan.wireless.cubex.api.RenderRequest;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.response.CubeXResponseDo;
import com.milavan.wireless.cubex.utils.CubeXCacheHelper;
import com.milavan.wireless.cubex.utils.CubeXDataBuilder;
import com.milavan.wireless.cubex.utils.DxDataBinder;
import com.milavan.wireless.cubex.utils.ProDataManager;
import com.milavan.wireless.cubex.utils.SeenStringRegistry;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.CubeXRXDataEvent;
import unnamed.MtopAuthHelper;
import com.milavan.wireless.cubex.utils.CubeXKeys;

/**
 * 专用于CubeX数据处理类
 */
public class CubeXDataManagerV2 {

    public static final String TAG = "CubeX_TAG";
    /**
     * Set at the start of each loadData. It is the key for every ProDataManager lookup and, joined
     * to a CubeXKeys prefix, for every cache entry.
     */
    private String mSceneName;
    /**
     * Parameters for the render request. appendRequestData, setRequestDataAndExpireTime and
     * prepareRenderData build it up, and startRenderRequest sends it as a JSON string.
     * setRequestRenderData does nothing while it is still null.
     */
    private JSONObject requestData;
    /**
     * Built from the data binding's param bean in prepareRenderData and passed as is to
     * RenderRequest; it stays null when the binding has no param.
     */
    private HashMap<String, String> renderParams;

    /**
     * Recreated on every loadData; processProData fills it from the protocol JSON, and
     * loadLocalProtocol hands it to the cache loader.
     */
    private ProDataManager proDataManager;

    private OnDataCompleteListener listener;

    private ProtocolRequest protocolRequest;

    /**
     * When true and loadData was given diJsonObjectData, prepareRenderData renders that data
     * directly and sends no render request.
     */
    private boolean useLocalRequest = false;


    /**
     * When set, it replaces the scene name in the storage key for the last request time.
     */
    private String identityKey;
    /**
     * Window in milliseconds during which a repeated render request is skipped. At zero or less,
     * saveRequestTime stores nothing.
     */
    private long expireTime;
    /**
     * Prefix of the SharedPreUtils key; getCacheKeyName supplies the rest.
     */
    private final String expireTimeKey = "cubex_request_expireTime";

    /**
     * Set only after a resource-center protocol has been parsed and processed successfully.
     */
    private boolean resourceLoaded = false;

    /**
     * Refreshed on each prepareRenderData from SeenStringRegistry; when true, no render request is
     * sent.
     */
    boolean sceneSeen = false;

    /**
     * diJsonObjectData is optional render data from the caller. protocolParams is used only by the
     * network protocol request, and activity is needed only for the resource-center path.
     */
    public void loadData(String sceneName, String diJsonObjectData, String protocolParams, Activity activity) {
        // 保存模板名
        this.mSceneName = sceneName;
        // 初始化数据管理类
        proDataManager = new ProDataManager();

        // Measures only the synchronous part, including cached rendering; the asynchronous
        // callbacks are not counted.
        long stamp = SystemClock.elapsedRealtime();
        ServiceLocator.INSTANCE.getLog().i(TAG, " start get data :" + sceneName);

        //没有配置资源或activity为空时，不走新逻辑
        boolean valid = ServiceLocator.INSTANCE.getResource().resourceHasConfig(sceneName) && activity != null;

        // resourceHasConfig has already been called with sceneName, even if it is empty; an empty
        // name still falls through to the network path.
        if (valid && !TextUtils.isEmpty(sceneName)) {
            ServiceLocator.INSTANCE.getLog().i(TAG, " get data use new  :" + sceneName);
            //真正使用新的资源调度
            ServiceLocator.INSTANCE.getResource().getLoadConfigAsync(sceneName, activity, new ResourceAsyncListener() {
                @Override
                public void onResourceReady(@NonNull CNResourceConfigItem resourceConfigItem, boolean isCache) {
                    ServiceLocator.INSTANCE.getLog().i(TAG, " data come back  :" + sceneName);
                    // A preset protocol is read from assets and any other from the file system. A
                    // resource that is not ready or has no local path takes the else branch, which
                    // reports code 2001 with the local flag set to true.
                    if (resourceConfigItem.isResourceReady() && !TextUtils.isEmpty(resourceConfigItem.getProtocolLocalPath())) {
                        String protocolContent;
                        if (resourceConfigItem.isPreset()){
                            protocolContent = ServiceLocator.INSTANCE.getUtils().getStringFromAssets(resourceConfigItem.getProtocolLocalPath());
                        } else {
                            protocolContent = ServiceLocator.INSTANCE.getUtils().getStringFromFile(resourceConfigItem.getProtocolLocalPath());
                        }
                        if (TextUtils.isEmpty(protocolContent)) {
                            postProtocolError(sceneName, "read protocol string is empty", 2001, true);
                            return;
                        }
                        //成功获取中心数据
                        JSONObject jsonObject;
                        // A parse exception is turned into null, so bad JSON and JSON that parses
                        // to null report the same 2001 error.
                        try {
                            jsonObject = JSONObject.parseObject(protocolContent);
                        } catch (Exception e) {
                            jsonObject = null;
                        }
                        if (jsonObject == null) {
                            postProtocolError(sceneName, "resource center parse json object empty ", 2001, true);
                            return;
                        }
                        // A false result is reported as server failure 1001 even on this local
                        // path, and false is passed through to loadLocalProtocol.
                        boolean analysisDataResult = proDataManager.processProData(mSceneName, jsonObject);
                        if (!analysisDataResult) {
                            //服务端结果异常
                            postProtocolError(sceneName, "server return not success", 1001, false);
                            return;
                        } else  {
                            resourceLoaded = true;
                        }
                        // The take-effect step is reported only after the protocol has been
                        // processed successfully.
                        ServiceLocator.INSTANCE.getResource().reportResourceStep(resourceConfigItem, ConfigLoadStep.CONFIG_TAKE_EFFECT, new HashMap<String, String>());

                        ServiceLocator.INSTANCE.getLog().i(TAG, " data callback success  :" + sceneName);
                        // The fourth argument puts true into postProtocolResult's isCache slot,
                        // and the resource's own isCache flag goes into its isLocal slot.
                        postProtocolResult(jsonObject, diJsonObjectData, sceneName, true, isCache);
                    } else {
                        postProtocolError(sceneName, "resource center return not ready", 2001, true);
                    }
                }

                @Override
                public void onResourceFailed(@NonNull String message) {
                    postProtocolError(sceneName, message, 2001, true);
                }
            });

            //读取缓存的渲染数据
            prepareCachedRender(diJsonObjectData);
        } else {
            ServiceLocator.INSTANCE.getLog().i(TAG, " get data use old  :" + sceneName);
            //走老的逻辑
            protocolRequest = new ProtocolRequest();

            // The activity comes from ActivityTracker rather than the argument, so this path runs
            // even when activity is null.
            protocolRequest.request(ActivityTracker.getInstance().getCurrentActivity(), sceneName, protocolParams, new ICubeXMtopCallback() {
                @Override
                public void onSuccess(JSONObject dataJSON) {
                    if (dataJSON == null) {
                        postProtocolError(sceneName, "get protocol data from server is empty", 2001, false);
                        return;
                    }
                    boolean analysisDataResult = proDataManager.processProData(mSceneName, dataJSON);
                    if (!analysisDataResult) {
                        //服务端结果异常
                        postProtocolError(sceneName, "server return not success", 1001, false);
                        return;
                    }

                    // Passes isCache false and isLocal true.
                    postProtocolResult(dataJSON, diJsonObjectData, sceneName, false, true);
                }

                @Override
                public void onError(String code, String msg) {
                    MilavanLogger.e(TAG, "request protocol data error:" + msg);
                    // A non-numeric code is logged and reported as error code 0.
                    int errorCode = 0;
                    try {
                        errorCode = Integer.parseInt(code);
                    } catch (NumberFormatException e) {
                        ServiceLocator.INSTANCE.getLog().e(TAG, "number parse error " + code);
                    }
                    postProtocolError(sceneName, msg, errorCode, false);
                }
            });

            //同步加载模板数据
            loadLocalProtocol(proDataManager, false);
            //读取缓存的渲染数据
            prepareCachedRender(diJsonObjectData);

        }

        long cStamp = SystemClock.elapsedRealtime();
        MilavanLogger.i(TAG, "cacheRenderDataCallBack cost(ms)=" + (cStamp - stamp));
    }

    /**
     * Starts the render stage first, then hands the protocol to the listener, saves it under
     * PROTOCOLS_PREFIX plus the scene name (where loadLocalProtocol later reads it), and finally
     * broadcasts success.
     */
    private void postProtocolResult(final JSONObject result, final String diJsonObjectData, final String sceneName, final boolean isCache, final boolean isLocal) {
        ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(new Runnable() {
            @Override
            public void run() {
                // 接口请求完成,准备渲染数据
                prepareRenderData(diJsonObjectData);
                notifyProtocolComplete(result, isLocal, isCache);
                //保存模板文件
                MilavanLogger.d(TAG, "protocols data from server:" + com.alibaba.fastjson.JSON.toJSONString(result));
                CubeXCacheHelper.saveCache(CubeXKeys.PROTOCOLS_PREFIX + mSceneName, result.toString());

                postResult(sceneName, true, "", "");
            }
        });
    }

    /**
     * Records the failure, falls back to the cached protocol, sends the listener null server data
     * and broadcasts failure with the code as text. No render request starts on this path.
     */
    private void postProtocolError(final String sceneName, final String msg, final int errorCode, final boolean isLocal) {
        ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(new Runnable() {
            @Override
            public void run() {
                CubeXAppMonitor.commitFail(mSceneName, null, "CubeX_DataManager_Model", errorCode, msg);

                // 读取本地模板
                loadLocalProtocol(proDataManager, isLocal);

                // 数据处理完成,通知服务层
                notifyServerData(null, false);

                ServiceLocator.INSTANCE.getLog().e(TAG, "get protocol error :" + msg);

                postResult(sceneName, false, String.valueOf(errorCode), msg);
            }
        });
    }

    /**
     * Posted to the default EventBus; code and msg are empty strings on success.
     */
    public void postResult(String sceneName, boolean isSuccess, String code, String msg){
        CubeXRXDataEvent cubeXRXDataEvent = new CubeXRXDataEvent(sceneName, isSuccess, code, msg);
        EventBus.getDefault().post(cubeXRXDataEvent);
    }

    /**
     * Chooses the source of render data in this order: caller data when useLocalRequest is set;
     * nothing if the scene was already seen or binds through JS; local binding; otherwise a render
     * request built from the protocol's data binding. A return inside the try skips the request.
     * An exception is reported as 2005 and still falls through to startRenderRequest with whatever
     * requestData holds.
     */
    private void prepareRenderData(String diJsonObjectData) {

        try {
            // 直接使用传入的数据
            if (!TextUtils.isEmpty(diJsonObjectData) && useLocalRequest) {
                // Here caller data is parsed as a single JSON object, while the local-binding
                // branch below parses it as an array.
                JSONArray resultRenderData = DxDataBinder.extractRenderArray(mSceneName, JSON.parseObject(diJsonObjectData));
                dispatchRenderData(resultRenderData, null);
                return;
            }

            // 请求服务端数据
            sceneSeen = SeenStringRegistry.getInstance().containsItem(mSceneName);
            if (sceneSeen) {
                return;
            }
            //JS接口数据不做本地渲染请求
            if (ProDataManager.isJsDataBinding(mSceneName)) {
                MilavanLogger.i(TAG, "isJS mSceneName=" + mSceneName);
                return;
            }

            if (!TextUtils.isEmpty(diJsonObjectData) && ProDataManager.isLocalDataBinding(mSceneName)) {
                JSONArray dataBindingArray = JSON.parseArray(diJsonObjectData);
                JSONArray resultRenderData = DxDataBinder.bindDxData(mSceneName, dataBindingArray);
                dispatchRenderData(resultRenderData, null);
                return;
            } else if (TextUtils.isEmpty(diJsonObjectData) && ProDataManager.isLocalDataBinding(mSceneName)) {
                JSONArray resultRenderData = CubeXDataBuilder.buildChildrenArray(ProDataManager.getChildrenList(mSceneName));
                notifyRenderDataComplete(resultRenderData, false);
                CubeXCacheHelper.saveCache(CubeXKeys.RENDER_PREFIX + mSceneName, resultRenderData.toString());
                return;
            }

            if (requestData == null) {
                requestData = new JSONObject();
            }

            // Skips the request while the last non-empty response is still inside the expireTime
            // window.
            if (isRequestNotExpired()) {
                if (AppUtils.isDebugMode) {
                    ToastUtil.show(ServiceLocator.INSTANCE.getEnv().getApplication(),
                            "debug提示：注意！！！cubeX本次渲染接口未过期，无mtop请求发送");
                }
                return;
            }


            // 设置请求参数
            DataBinding.ParamBeanX requestParams = ProDataManager.getDataBinding(mSceneName).getParam();
            // Without a param bean, requestData keeps what it already holds, renderParams is left
            // unchanged and the request is still sent.
            if (requestParams != null && requestParams.getParam() != null) {
                //获取RequestRenderData虽然就传进来过一次，但是建议做一次非空判断，避免以后再没有初始化的时候传入。
                DataBinding.ParamBeanX.ParamBean params = requestParams.getParam();
                if (ProDataManager.getDataBindingJSON(mSceneName) != null
                        && ProDataManager.getDataBindingJSON(mSceneName).getJSONObject(CubeXKeys.PARAM) != null
                        && ProDataManager.getDataBindingJSON(mSceneName).getJSONObject(CubeXKeys.PARAM).getJSONObject(CubeXKeys.PARAM) != null) {
                    // Sets page to 1 inside the binding's own nested param object, so the stored
                    // binding JSON changes too. putAll then copies every key into requestData,
                    // overwriting keys of the same name added earlier by appendRequestData.
                    ProDataManager.getDataBindingJSON(mSceneName).getJSONObject(CubeXKeys.PARAM).getJSONObject(CubeXKeys.PARAM).put("page", 1);
                    requestData.putAll(ProDataManager.getDataBindingJSON(mSceneName).getJSONObject(CubeXKeys.PARAM).getJSONObject(CubeXKeys.PARAM));
                }
                // Built from requestData as it stands here, before edition and the extended params
                // are added.
                this.renderParams = CubeXDataBuilder.buildNetflowParams(params, requestData);
                // 用户版本
                requestData.put("edition", SharedPreUtils.getInstance().getCurrentEditionVersion());
                // 其他配置参数处理
                CubeXDataBuilder.putExtendParam(params, requestData);
                CubeXDataBuilder.noopApply(params, requestData);
            }

        } catch (Exception e) {
            // 数据处理异常,上报监控
            MilavanLogger.e(TAG, "requestRenderData process error:" + e.getMessage());
            CubeXAppMonitor.commitFail(mSceneName, null, "CubeX_DataManager_Model", 2005, e.getMessage());
            if (requestData == null) {
                requestData = new JSONObject();
            }
        }

        startRenderRequest();
    }

    private void startRenderRequest() {
        long startTime = SystemClock.elapsedRealtime();
        // Sends requestData with the scene's data binding. Errors fall back to cached render data,
        // empty responses clear that cache, and auth errors mark each item with
        // TB_AUTHORIZE_INVALID.
        new RenderRequest().request(requestData.toString(), ProDataManager.getDataBinding(mSceneName), renderParams, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
                // A system error reports the MTOP request type as its failure code and falls back
                // to the cached render data.
                MilavanLogger.e(TAG, "startReqRenderData onSystemError:" + mtopResponse.getRetMsg());
                CubeXAppMonitor.commitFail(mSceneName, null, "CubeX_DataManager_Model", requestType, mtopResponse.getRetMsg());
                loadFallbackRender();
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Three cases count as empty: no data, an empty JSON object, or a model array that
                // is present but empty. Each one clears the cached render data so that a later
                // loadFallbackRender finds none.
                if (baseOutDo == null || baseOutDo.getData() == null) {
                    // 获取服务端数据为空
                    notifyServerData(null, false);
                    handleEmptyRender();
                    return;
                }
                // 接口返回数据为空
                if (baseOutDo.getData() instanceof JSONObject && ((JSONObject) baseOutDo.getData()).isEmpty()) {
                    notifyServerData(null, false);
                    handleEmptyRender();
                    return;
                }

                if (baseOutDo.getData() instanceof JSONObject && ((JSONObject) baseOutDo.getData()).getJSONArray("model") != null
                        && (((JSONObject) baseOutDo.getData()).getJSONArray("model")).isEmpty()) {
                    // 获取服务端数据为空
                    notifyServerData(null, false);
                    handleEmptyRender();
                    return;
                }

                // Saved only for non-empty responses, so an empty answer does not start the expiry
                // window.
                saveRequestTime();

                CubeXResponseDo cubeXResponseDo = (CubeXResponseDo) baseOutDo;
                handleRenderResponse(cubeXResponseDo.getData());
                MilavanLogger.d(TAG, "renderData data from server:" + cubeXResponseDo.getData().toString());
                long endTime = SystemClock.elapsedRealtime();
                MilavanLogger.i(TAG, "renderData from MTOP cost(ms)=" + (endTime - startTime));
            }


            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLogger.e(TAG, "startReqRenderData error:" + mtopResponse.getRetMsg());
                CubeXAppMonitor.commitFail(mSceneName, null, "CubeX_DataManager_Model", i, mtopResponse.getRetMsg());

                // An auth model in the ret codes selects the auth path. With a result in the body,
                // the server data is marked and rendered; without one, the cached render data is
                // marked instead. Any other error uses the plain fallback.
                JSONObject authModel = MtopAuthHelper.parseAuthModel(mtopResponse.getRet());
                if (authModel != null) {
                    if (mtopResponse.getDataJsonObject() != null && mtopResponse.getDataJsonObject().opt("result") != null) {
                        handleAuthRenderResponse(com.alibaba.fastjson.JSON.parseObject(mtopResponse.getDataJsonObject().toString()), MtopAuthHelper.isAuthInvalid(authModel));
                    } else {
                        loadLocalRenderData(MtopAuthHelper.isAuthInvalid(authModel));
                    }
                } else {
                    loadFallbackRender();
                }
            }
        });
    }

    private void handleEmptyRender() {
        CubeXCacheHelper.removeCache(CubeXKeys.RENDER_PREFIX + mSceneName);
        notifyRenderDataEmpty();
    }

    private void handleRenderResponse(JSONObject data) {
        JSONArray resultRenderData = DxDataBinder.extractRenderArray(mSceneName, data);
        dispatchRenderData(resultRenderData, data);
    }

    private void handleAuthRenderResponse(JSONObject data, boolean auth) {
        JSONArray resultRenderData = DxDataBinder.extractRenderArray(mSceneName, data);
        JSONArray renderData = markAuthInvalid(resultRenderData, auth);
        dispatchRenderData(renderData, data);
    }

    /**
     * Sets TB_AUTHORIZE_INVALID in each item's bizData, creating bizData when it is missing, and
     * returns the same array changed in place; null input returns a new empty array. A non-object
     * item throws a ClassCastException, which is logged and reported as 2007; items before it stay
     * marked.
     */
    private JSONArray markAuthInvalid(JSONArray renderData, boolean auth) {
        if (renderData == null) {
            return new JSONArray();
        }
        try {
            for (Object baseData : renderData) {
                JSONObject bizJson = ((JSONObject) baseData).getJSONObject("bizData");
                if (bizJson != null) {
                    bizJson.put("TB_AUTHORIZE_INVALID", auth);
                } else {
                    JSONObject realBizJson = new JSONObject();
                    realBizJson.put("TB_AUTHORIZE_INVALID", auth);
                    ((JSONObject) baseData).put("bizData", realBizJson);
                }
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, "authRenderData error:" + e.getMessage());
            CubeXAppMonitor.commitFail(mSceneName, null, "CubeX_DataManager_Model", 2007, "authRenderData error");
        }

        return renderData;
    }

    /**
     * local is the full server response. When present, it goes to the listener and is cached under
     * SERVER_PREFIX before the array is checked, so it is kept even when the array is empty. A
     * null or empty array falls back to cached render data; otherwise the array is delivered and
     * cached under RENDER_PREFIX.
     */
    private void dispatchRenderData(JSONArray renderData, JSONObject local) {
        if (local != null) {
            notifyServerData(local, false);
            // 数据缓存
            CubeXCacheHelper.saveCache(CubeXKeys.SERVER_PREFIX + mSceneName, local.toString());
        }

        if (renderData == null || renderData.isEmpty()) {
            // 使用本地兜底渲染数据
             loadFallbackRender();
            return;
        }
        notifyRenderDataComplete(renderData, false);
        // 数据缓存
        CubeXCacheHelper.saveCache(CubeXKeys.RENDER_PREFIX + mSceneName, renderData.toString());
    }


    /**
     * isServer reaches the listener as its last argument, and any protocol found is delivered with
     * isCache true. When none is found, the listener is told the protocol is empty.
     */
    private void loadLocalProtocol(ProDataManager pro, boolean isServer) {
        JSONObject localProtocol = CubeXCacheHelper.loadProData(pro, mSceneName, CubeXKeys.PROTOCOLS_PREFIX);
        if (localProtocol != null) {
            notifyProtocolComplete(localProtocol, true, isServer);
        } else {
            if (AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.INSTANCE.getEnv().getApplication(), "!!!页面" + mSceneName + "内置容灾模板为空，上线前请内置!!!");
            }
            notifyProDataEmpty();
        }
    }

    /**
     * 读取兜底数据
     */
    private void loadFallbackRender() {
        // Reads the same RENDER_PREFIX entry that dispatchRenderData writes; a hit is delivered
        // with reqFail true.
        JSONArray fallBackData = CubeXCacheHelper.loadRenderData(mSceneName, CubeXKeys.RENDER_PREFIX);
        if (fallBackData != null) {
            notifyRenderDataComplete(fallBackData, true);
        } else {
            if (AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.INSTANCE.getEnv().getApplication(), "!!!页面" + mSceneName + "内置兜底数据为空，上线前请内置!!!");
            }
            notifyRenderDataEmpty();
        }
    }

    /**
     * 处理授权失效时的本地渲染数据
     */
    private void loadLocalRenderData(boolean auth) {
        // Unlike loadFallbackRender, a hit is marked for auth and delivered with reqFail false.
        JSONArray loginFailureData = CubeXCacheHelper.loadRenderData(mSceneName, CubeXKeys.RENDER_PREFIX);
        if (loginFailureData != null) {
            notifyRenderDataComplete(markAuthInvalid(loginFailureData, auth), false);
        } else {
            notifyRenderDataEmpty();
        }
    }

    /**
     * 读取缓存的渲染数据
     */
    private void prepareCachedRender(String diJsonObjectData) {
        // Caller data takes priority and is parsed as an array; only without it are the cached
        // render array and server response read. Any exception is only logged, so callbacks not
        // yet sent never fire.
        JSONArray cacheData = null;
        JSONObject serverData = null;
        try {
            if (!TextUtils.isEmpty(diJsonObjectData)) {
                cacheData = JSON.parseArray(diJsonObjectData);
            } else {
                cacheData = CubeXCacheHelper.loadRenderData(mSceneName, CubeXKeys.RENDER_PREFIX);
                serverData = CubeXCacheHelper.loadServerData(mSceneName, CubeXKeys.SERVER_PREFIX);
            }

            if (serverData != null) {
                notifyServerData(serverData, true);
            }


            if (cacheData != null) {
            MilavanLogger.i(TAG,"cacheRenderDataCallBack");
                notifyRenderDataComplete(cacheData, true);
            } else {
                notifyRenderDataEmpty();
            }
        } catch (Exception e) {
            MilavanLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * title and spmb come from the protocol JSON; every other value is looked up in ProDataManager
     * by scene name. A null protocol sends nothing.
     */
    private void notifyProtocolComplete(JSONObject protocol, boolean isCache, boolean isServer) {
        // The listener is read once, so the null check and the call use the same reference.
        OnDataCompleteListener dataListener = listener;
        if (dataListener != null && protocol != null) {
            dataListener.onProtocolComplete(protocol.getString("title"), ProDataManager.getNavStyleMapping(mSceneName),
                    ProDataManager.getRefreshMapping(mSceneName), ProDataManager.isDisablePullRefresh(mSceneName),
                    ProDataManager.isNeedRefresh(mSceneName), protocol.getString("spmb"),
                    ProDataManager.getUtPageName(mSceneName), ProDataManager.getSupportUTExpo(mSceneName),
                    ProDataManager.getGetMoreMapping(mSceneName), ProDataManager.getOrderMapping(mSceneName),
                    ProDataManager.getJSMapping(mSceneName), ProDataManager.getPagingMapping(mSceneName),
                    ProDataManager.getLocalMapping(mSceneName), isCache, isServer);
        }
    }

    private void notifyRenderDataComplete(JSONArray renderData, boolean reqFail) {
        OnDataCompleteListener dataListener = listener;
        if (dataListener != null) {
            dataListener.onRenderDataComplete(renderData, reqFail);
        }
    }

    private void notifyServerData(JSONObject serverData, boolean isCache) {
        OnDataCompleteListener dataListener = listener;
        if (dataListener != null) {
            dataListener.onRenderServerDataCallback(serverData, isCache);
        }
    }

    private void notifyProDataEmpty() {
        OnDataCompleteListener dataListener = listener;
        if (dataListener != null) {
            dataListener.onProDataEmpty();
        }
    }

    /**
     * Failure 2002 is committed only when a listener is registered.
     */
    private void notifyRenderDataEmpty() {
        OnDataCompleteListener dataListener = listener;
        if (dataListener != null) {
            dataListener.onRenderDataEmpty();
            CubeXAppMonitor.commitFail(mSceneName, null, "CubeX_DataManager_Model", 2002, "get render data from server is empty");
        }
    }

    /**
     * Callbacks can arrive several times in one load, cached data first and fresh data later.
     * onRenderServerDataCallback receives null when there is no server data.
     */
    public interface OnDataCompleteListener {
        void onProDataEmpty();

        void onProtocolComplete(String pageTitle, JSONObject navStyle, JSONObject refreshStyle, boolean disablePullDown,
                                boolean showPullDown, String spmb, String utPageName, String disableUTExpo, JSONObject getMoreStyle,
                                JSONObject requestOrder, JSONObject jsStyle, JSONObject paging, JSONObject localEvents, boolean isCache, boolean isServer);

        void onRenderDataComplete(JSONArray list, boolean reqFail);

        void onRenderServerDataCallback(JSONObject resultObject, boolean isCache);

        void onRenderDataEmpty();
    }

    /***
     * 通用的刷新页面接口(需重新请求网络)
     * @param params
     */

    public void setRequestRenderData(JSONObject params) {
        if (requestData == null) {
            return;
        }
        requestData.putAll(params);
        startRenderRequest();
    }

    /**
     * Only merges and sends nothing. Later protocol params with the same key overwrite these in
     * prepareRenderData.
     */
    public void appendRequestData(JSONObject requestData) {
        if (requestData == null) {
            return;
        }
        if (this.requestData == null) {
            this.requestData = new JSONObject();
        }
        this.requestData.putAll(requestData);
    }

    /**
     * 设置是否直接使用传入的数据渲染
     */
    public void setUseLocalRequest(boolean useLocalRequest) {
        this.useLocalRequest = useLocalRequest;
    }


    /**
     * Takes effect for the next prepareRenderData or render response. A null requestData keeps the
     * current map but still sets identityKey and expireTime.
     */
    public void setRequestDataAndExpireTime(JSONObject requestData, String personalKey, long expire) {
        if (requestData != null) {
            if (this.requestData == null) {
                this.requestData = new JSONObject();
            }
            this.requestData.putAll(requestData);
        }

        this.identityKey = personalKey;
        this.expireTime = expire;

    }

    /**
     * Debug mode always treats the request as expired. Example: last request at 10000 ms,
     * expireTime 60000, now 70000 → 70000 ≤ 70000 → still valid. elapsedRealtime restarts at boot,
     * so a stored time later than now (from before a reboot) counts as expired.
     */
    private boolean isRequestNotExpired() {
        if (AppUtils.isDebugMode) {
            return false;
        }
        // Read per scene, or per identityKey when one is set.
        long lastRequestTime = SharedPreUtils.getInstance().getLongStorage(expireTimeKey + getCacheKeyName());

        //激活后第一次没有时间记录
        if (lastRequestTime <= 0) {
            return false;
        }

        long now = SystemClock.elapsedRealtime();
        return now >= lastRequestTime && now <= lastRequestTime + expireTime;
    }

    private void saveRequestTime() {
        // Without a window, nothing is stored and the expiry check is unaffected by this response.
        if (expireTime <= 0) {
            return;
        }

        if (AppUtils.isDebugMode) {
            ToastUtil.show(ServiceLocator.INSTANCE.getEnv().getApplication(),
                    "debug提示：注意！！！cubeX渲染接口设置过期时间" + expireTime + "ms");
        }

        SharedPreUtils.getInstance().saveStorage(expireTimeKey + getCacheKeyName(), SystemClock.elapsedRealtime());
    }


    /**
     * identityKey wins over the scene name when set. In debug mode a missing identityKey throws;
     * isRequestNotExpired returns before reaching here in debug mode, but saveRequestTime reaches
     * here whenever expireTime is positive.
     */
    private String getCacheKeyName() {
        String name = mSceneName;
        if (TextUtils.isEmpty(identityKey)) {
            if (AppUtils.isDebugMode) {
                throw new RuntimeException("cubeX设置渲染接口有效期必须设置identityKey");
            }
        } else {
            name = identityKey;
        }
        return name;
    }

    public void setOnDataCompleteListener(OnDataCompleteListener listener) {
        // Replacing the listener mid-load sends all later callbacks to the new one.
        this.listener = listener;
    }

}
