/*
 * Loads a scene's page protocol and its render data, and reports both to one listener. requestData
 * starts a network protocol request, then at once delivers the cached protocol and either the
 * caller's data or the cached render data, so the listener can hear from cache first and from the
 * network later. When the protocol arrives, parseRenderData binds local data or builds request
 * parameters and sends the render request through sendRenderRequest. Successful results are
 * written back to the cache, and failures fall back to it. setRequestRenderData reuses the stored
 * requestParams for follow-up requests.
 */
package com.milavan.wireless.cubex;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cubex.api.ICubeXMtopCallback;
import com.milavan.wireless.cubex.api.ProtocolRequest;
import com.milavan.wireless.cubex.api.RenderRequest;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.response.CubeXResponseDo;
import com.milavan.wireless.cubex.utils.CacheUtils;
import com.milavan.wireless.cubex.utils.CubeXDataBuilder;
import com.milavan.wireless.cubex.utils.PageDataManager;
import com.milavan.wireless.cubex.utils.RenderDataBinder;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import com.milavan.wireless.cubex.utils.CubeXKeys;

public class CubeXDataManager {
    /**
     * Receives the parsed protocol on network success and is handed to the protocol cache reader;
     * it is replaced on every requestData call.
     */
    private PageDataManager sceneConfig;
    private String mSceneName;
    public static final String TAG = "CubeXDataManager";
    /**
     * Optional; every notify method checks it for null, so callbacks fired before setListener are
     * dropped.
     */
    private OnDataCompleteListener listener;
    private ProtocolRequest protocolRequest;
    /**
     * Extra request settings built from the binding params; null until a non-local protocol has
     * been parsed.
     */
    private HashMap<String, String> renderParams;
    /**
     * Accumulated body of the render request; it stays null until parseRenderData reaches the
     * network path, and setRequestRenderData depends on that.
     */
    private JSONObject requestParams;

    public interface OnDataCompleteListener {
        /**
         * fromCache is true when the protocol came from the local cache rather than the server;
         * this can be called twice for one request, once from cache and once from the network.
         */
        void onProtocolComplete(String title, String multiLangTitle, JSONObject navStyle, boolean isNeedRefresh, String mSpmb,
                                String mUTPageName, JSONObject getMoreMapping, JSONObject orderMapping, JSONObject pagingMapping,
                                JSONObject localMapping, boolean fromCache);

        /**
         * fromCache is true for cached render data; caller-supplied and server data arrive with
         * false.
         */
        void onRenderDataComplete(JSONArray renderData, boolean fromCache);

        void onProDataEmpty();

        void onRenderDataEmpty();
    }


    /**
     * The protocol callback runs later, so the cache and data steps below always fire first;
     * render parsing waits for the network protocol because it needs that scene's binding.
     */
    public void requestData(final String sceneName, final String data, final String renderApi, final JSONObject extras) {
        mSceneName = sceneName;
        protocolRequest = new ProtocolRequest();
        sceneConfig = new PageDataManager();


        //加载远程配置
        ICubeXMtopCallback protocolCallback = new ICubeXMtopCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                if (response == null) {
                    // A null body is reported with code 2001 and treated like a failure, so the
                    // cached protocol is delivered again.
                    CubeXAppMonitor.report(mSceneName, null, "CubeX_DataManager_Model",2001,"get protocol data from server is empty");
                    loadCachedProtocol(sceneConfig);
                    return;
                }
                sceneConfig.parseProData(mSceneName, response);
                // Parse first so PageDataManager holds this scene's binding before render
                // parameters are built from it.
                parseRenderData(data, extras);
                MilavanLog.i(TAG, "mtop ProDataCallBack");
                notifyProtocolComplete(response, false);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                MilavanLog.e(TAG, "request protocol data error:" + errMsg);
                // The server's error code string is converted to the numeric code that the monitor
                // expects.
                CubeXAppMonitor.report(mSceneName, null, "CubeX_DataManager_Model",Integer.parseInt(errCode),errMsg);
                loadCachedProtocol(sceneConfig);
            }
        };

        protocolRequest.requestProtocol(ActivityTracker.getInstance().getCurrentActivity(), sceneName, renderApi, protocolCallback);

        //加载缓存配置
        loadCachedProtocol(sceneConfig);
        // Render data: use the passed data if present, otherwise the render cache
        fetchProtocol(data);
    }


    /**
     * Picks one of three paths: local API with data binds it directly, local API without data
     * builds children from the protocol, and anything else builds a network request.
     */
    private void parseRenderData(String renderData, JSONObject extras) {
        //加载网络请求渲染数据参数
        try {
            if (!TextUtils.isEmpty(renderData) && PageDataManager.isLocalApi(mSceneName)) {
                dispatchRenderData(RenderDataBinder.bindDxWithData(mSceneName, JSON.parseArray(renderData)));
                return;
            }

            if (TextUtils.isEmpty(renderData) && PageDataManager.isLocalApi(mSceneName)) {
                JSONArray childrenArray = CubeXDataBuilder.buildChildrenArray(PageDataManager.getChildrenList(mSceneName));
                notifyRenderComplete(childrenArray, false);
                // Unlike the path above, this result skips dispatchRenderData, so an empty
                // children array is still reported as complete rather than empty.
                CacheUtils.saveToCache(CubeXKeys.RENDER_PREFIX + mSceneName, childrenArray.toString());
                return;
            }

            // Keys are merged in order: extras first, then binding params overwrite them, then
            // edition.
            requestParams = new JSONObject();

            if (extras != null) {
                requestParams.putAll(extras);
            }

            DataBinding.ParamBeanX dataBindingParams = PageDataManager.getDataBinding(mSceneName).getParam();
            if (dataBindingParams != null) {
                if (dataBindingParams.getParam() != null) {
                    DataBinding.ParamBeanX.ParamBean bindingData = dataBindingParams.getParam();
                    if (PageDataManager.getDataBindingJSON(mSceneName) != null && PageDataManager.getDataBindingJSON(mSceneName).getJSONObject(CubeXKeys.PARAM) != null && PageDataManager.getDataBindingJSON(mSceneName).getJSONObject(CubeXKeys.PARAM).getJSONObject(CubeXKeys.PARAM) != null) {
                        // Writes page 1 into the stored binding JSON itself, so the first request
                        // and any later reads of that JSON start at page 1.
                        PageDataManager.getDataBindingJSON(mSceneName).getJSONObject(CubeXKeys.PARAM).getJSONObject(CubeXKeys.PARAM).put("page", 1);
                        requestParams.putAll(PageDataManager.getDataBindingJSON(mSceneName).getJSONObject(CubeXKeys.PARAM).getJSONObject(CubeXKeys.PARAM));
                    }
                    // Built before edition and the extend params are added to requestParams.
                    renderParams = CubeXDataBuilder.buildNetflowParams(bindingData, requestParams);
                    requestParams.put("edition", SharedPreUtils.getInstance().getCurrentEditionVersion());
                    CubeXDataBuilder.putExtendParam(bindingData, requestParams);
                    CubeXDataBuilder.noopApply(bindingData, requestParams);
                }

            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "requestRenderData process error:" + e.getMessage());
            CubeXAppMonitor.report(mSceneName, null, "CubeX_DataManager_Model",2005,e.getMessage());
        }
        // Runs even after a caught exception, so the request goes out with whatever requestParams
        // had built up by then; it is skipped when requestParams was never created.
        if (requestParams != null) {
            sendRenderRequest();
        }
    }


    /**
     * Serializes the current requestParams, so changes made by setRequestRenderData are sent on
     * the next call.
     */
    private void sendRenderRequest() {
        //远程请求data
        RenderRequest renderRequest = new RenderRequest();
        renderRequest.requestRender(requestParams.toString(), PageDataManager.getDataBinding(mSceneName), renderParams, new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object context) {
                // A success without a decoded body falls back to cached render data.
                if (baseOutDo == null) {
                    loadCachedRender();
                    return;
                }
                MilavanLog.i(TAG, "startReqRenderData data=" + response.getDataJsonObject());
                CubeXResponseDo cubeXResponseDo = (CubeXResponseDo) baseOutDo;
                handleRenderData(cubeXResponseDo.getData());
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                MilavanLog.e(TAG, "startReqRenderData error:" + response.getRetMsg());
                // The monitor gets requestType as its code here, not a server error code.
                CubeXAppMonitor.report(mSceneName, null, "CubeX_DataManager_Model",requestType,response.getRetMsg());
                loadCachedRender();
                // A toast appears only if the scene config allows it and the server sent a
                // message; cached data is delivered first.
                if (PageDataManager.shouldShowMtopErrorToast(mSceneName) && !TextUtils.isEmpty(response.getRetMsg())) {
                    ToastUtil.show(MilavanApplication.getInstance(), response.getRetMsg(), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    private void handleRenderData(JSONObject dxData) {
        JSONArray outerCardArray = RenderDataBinder.getRenderArray(mSceneName, dxData);
        dispatchRenderData(outerCardArray);
    }

    /**
     * An empty result also clears the render cache by saving an empty string, so a later cache
     * read does not show stale cards.
     */
    private void dispatchRenderData(JSONArray renderData) {
        MilavanLog.i(TAG, "mtop renderDataCallback");
        if (renderData == null || renderData.isEmpty()) {
            notifyRenderEmpty();
            CacheUtils.saveToCache(CubeXKeys.RENDER_PREFIX + mSceneName, "");
        } else {
            notifyRenderComplete(renderData, false);
            CacheUtils.saveToCache(CubeXKeys.RENDER_PREFIX + mSceneName, renderData.toString());
        }
    }


    /**
     * Called at startup and again on network failure or empty response, so the listener may
     * receive onProDataEmpty before a later onProtocolComplete.
     */
    private void loadCachedProtocol(PageDataManager pageDataManager) {
        JSONObject cache = CacheUtils.getProCachedData(pageDataManager, mSceneName, CubeXKeys.PROTOCOLS_PREFIX);
        if (cache != null) {
            MilavanLog.i(TAG, "cacheProDataCallBack");
            notifyProtocolComplete(cache, true);
        } else {
            notifyProDataEmpty();
        }
    }

    private void loadCachedRender() {
        // Scenes that opt out of cached rendering get no callback here at all, neither data nor
        // empty.
        if (!PageDataManager.isNotSupportCacheRender(mSceneName)) {
            JSONArray cache = CacheUtils.getRenderCachedData(mSceneName, CubeXKeys.RENDER_PREFIX);
            if (cache != null) {
                {
                    MilavanLog.i(TAG, "cacheRenderDataCallBack");
                    notifyRenderComplete(cache, true);
                }
            } else {
                notifyRenderEmpty();
            }
        }
    }


    /**
     * Handles render data, not the protocol. Caller data is bound and delivered but not cached
     * here; for a local API it is dispatched and cached again once the protocol arrives.
     */
    private void fetchProtocol(String data) {
        if (TextUtils.isEmpty(data)) {
            loadCachedRender();
        } else {
            JSONArray dxTemplateArray = RenderDataBinder.bindDxWithData(mSceneName, JSON.parseArray(data));
            notifyRenderComplete(dxTemplateArray, false);
        }
    }

    private void notifyProtocolComplete(JSONObject response, boolean fromCache) {
        if (listener != null && response != null) {
            // Title, multiLangTitle and spmb come from the response, while all mappings are read
            // from PageDataManager for the current scene.
            listener.onProtocolComplete(response.getString("title"),
                    response.getString("multiLangTitle"),
                    PageDataManager.getNavStyleMapping(mSceneName),
                    PageDataManager.isNeedRefresh(mSceneName),
                    response.getString("spmb"),
                    PageDataManager.getUtPageName(mSceneName),
                    PageDataManager.getGetMoreMapping(mSceneName),
                    PageDataManager.getOrderMapping(mSceneName),
                    PageDataManager.getPagingMapping(mSceneName),
                    PageDataManager.getLocalMapping(mSceneName),
                    fromCache
            );
        }
    }

    private void notifyRenderComplete(JSONArray renderData, boolean flag) {
        if (listener != null) {
            listener.onRenderDataComplete(renderData, flag);
        }
    }

    private void notifyProDataEmpty() {
        if (listener != null) {
            listener.onProDataEmpty();
        }
    }

    private void notifyRenderEmpty() {
        if (listener != null) {
            listener.onRenderDataEmpty();
            // The 2002 report is sent only when a listener is set, because it sits inside the null
            // check.
            CubeXAppMonitor.report(mSceneName, null, "CubeX_DataManager_Model",2002,"get render data from server is empty");
        }
    }

    /**
     * Ignored until a network render request has been prepared; the given keys overwrite the
     * stored ones, for example a new page number, and the request is sent again.
     */
    public void setRequestRenderData(JSONObject requestQueryPrams) {
        if (requestParams == null) {
            return;
        }
        requestParams.putAll(requestQueryPrams);
        sendRenderRequest();
    }

    public void setListener(OnDataCompleteListener listener) {
        this.listener = listener;
    }

}
