/*
 * Connects the homepage screen to a JavaScript module run through a JSBridge. Construction, a
 * resource-center force refresh or a debug reload picks a JS bundle from a debug string, the
 * remote config URL, the resource-center copy or the preset local path. It downloads that bundle,
 * builds the bridge and binds it to the DX card manager. JS pushes render data back through the
 * @JSEvent methods, which read the "data" field and hand it to the view on the UI thread, while DX
 * item events and other calls go to JS through sendToJS. The mDestroyed flag stops a download that
 * finishes after destroy from building a bridge.
 */
package com.milavan.wireless.homepagev2;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.taobao.windvane.extra.uc.WVCoreSettings;
import android.taobao.windvane.webview.CoreEventCallback;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.log.Logger;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.bifrost.manager.BaseBifrostJSManager;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.cubex.HomepageEventRegistry;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
import com.milavan.wireless.homepagev2.view.HomepageDxManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.milavan.wireless.utils.JSLogFromat;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.taobao.android.dinamicx.DXRuntimeContext;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConfigManager2;
import unnamed.HomepageHybridManager;

@Keep
public class HomepagePresenter extends BaseBifrostJSManager implements IHomepagePresenter {

    private static final String TAG = "HomepagePresenter_JsManager";
    public static final String SCENE_NAME = "pegasus_3154976";
    private final String JS_MODULE_NAME = "HomePageOversea";
    public static final String HOMEPAGE_REMOTE_JS_KEY = "homepage_js_url";

    private final Context mContext;
    /**
     * Receives the JS URL, module name and engine type before each bridge build, and is passed to
     * the builder as its exception handler.
     */
    private final JsExceptionHandler mJsExceptionHandler;
    private HomepageDxManager dxCardManger;
    private CNResourceConfigItem mLoadConfigSync;
    private IHomePageView mHomepageView;
    /**
     * Set true by destroy and false at each initJsBridge; volatile so the download callback sees
     * the latest value even when it runs on another thread.
     */
    private volatile boolean mDestroyed;

    public HomepagePresenter(Context context) {
        this.mContext = context;
        mJsExceptionHandler = new JsExceptionHandler(context);
        // An empty debug string means no override, so the bundle comes from config or the resource
        // center.
        initJsBridge("");
    }

    /**
     * Must be set before JS sends render or scroll events, because those handlers call
     * mHomepageView without a null check.
     */
    public void setStationMasterView(IHomePageView _view) {
        mHomepageView = _view;
    }

    /**
     * Registered only when the context is an Activity and no remote URL is configured; on a forced
     * update it tears down the current bridge and rebuilds it from the refreshed resource.
     */
    private final ConfigRefreshListener forceRefreshListener = new ConfigRefreshListener() {
        @Override
        public void onForceRefresh(@NonNull CNResourceConfigItem cnResourceConfigItem) {
            Logger.i(TAG, "record resource center force refresh homePage");
            destroy();
            //监听js 更新，进行资源更新
            initJsBridge("");
        }
    };

    //将 DX 事件参数转发给 JS
    @Override
    public void fireItemEvent(Object eventParams, DXRuntimeContext dxRuntimeContext) {
        // The DX payload is wrapped under "eventParams" and sent to "ggJsEvent" on the scene name,
        // not the JS module name.
        Map<String, Object> params = new HashMap<>();
        params.put("eventParams", eventParams);
        sendToJS(getSceneName(), "ggJsEvent", params);
    }

    private void initJsBridge(final String debugJs) {
        mDestroyed = false;
        // With JSI available the bridge is built at once; otherwise the build waits for the UC
        // core callback.
        if(JSBridgeBifrostUtils.isJsiAvailable()) {
            initJsBridgeRunnable(debugJs);
        } else {
            // Kept so the elapsed wait until the UC core is ready can be reported.
            final long startTime = System.currentTimeMillis();
            Logger.e(TAG, "加载首页Js时uc core not prepared");
            //如果使用的是引擎就不走这个逻辑
            CnintlSLSManager.getInstance().commitSuccessWithModule("HomePage", "homepage_js_init_uc_notready", null);
            WVCoreSettings.getInstance().setCoreEventCallback(new CoreEventCallback() {
                @Override
                public void onUCCorePrepared() {
                    Logger.e(TAG, "等到了uc初始化完成");
                    CnintlSLSManager.getInstance()
                            .commitFailWithModule("HomePage", "homepage_js_init_waituc_success", null, String.valueOf(System.currentTimeMillis() - startTime), null);
                    initJsBridgeRunnable(debugJs);
                }
            });
        }
    }

    private void initJsBridgeRunnable(String debugJs) {
        // A non-empty debug string replaces the configured remote URL and shows a debug toast.
        String remoteJs = ConfigManager2.getInstance().getConfig("home", HOMEPAGE_REMOTE_JS_KEY, "");
        if (!TextUtils.isEmpty(debugJs)) {
            showUpdateTip(debugJs,false);
            remoteJs = debugJs;
        }

        String localJs = null;
        //配置中心预置首页js
        CNResourceConfigItem presetConfig = ServiceLocator.instance.getResource().getPresetConfig(getJsModuleName());
        if (presetConfig != null) {
            localJs = presetConfig.getJsLocalPath();
        }
        if (AppUtils.isDebugMode && TextUtils.isEmpty(localJs)) {
            ToastUtil.show(mContext, "首页JS未预置，请预置");
        }
        //配置资源中心更新的js
        if (mContext != null && mContext instanceof Activity && TextUtils.isEmpty(remoteJs)) {
            mLoadConfigSync = ServiceLocator.instance.getResource().getLoadConfigSync(getJsModuleName(), (Activity) mContext);
            if (mLoadConfigSync != null && mLoadConfigSync.isResourceReady() && !TextUtils.isEmpty(mLoadConfigSync.getJsLocalPath())) {
                localJs = mLoadConfigSync.getJsLocalPath();
                remoteJs = mLoadConfigSync.getJsUrl();
                if (mLoadConfigSync.isPreset()) {
                    remoteJs = "";
                }
            }
            ServiceLocator.instance.getResource()
                    .addForceRefreshListener(getJsModuleName(), (Activity) mContext, forceRefreshListener);
        }
        // Records the URL actually chosen, which may be empty, so JS exceptions can be attributed
        // to it.
        mJsExceptionHandler.setJsUrl(remoteJs);
        mJsExceptionHandler.setModuleName("HomePage");
        DownloadManager.downloadJSBundle(mContext, remoteJs, localJs, new DownloadManager.LoadJsFileResultListener() {
            @Override
            public void downloadCompleteHandler(boolean success, String jsString, String jsFilePath) {
                // On failure, or if destroy ran during the download, no bridge is built and the
                // queued tasks are left waiting.
                if (!success || mDestroyed) {
                    return;
                }
                // The builder gets the application context, while the container and hybrid module
                // context stay as mContext.
                JSBridge.Builder builder = new JSBridge.Builder(mContext.getApplicationContext());
                JSBridge.JSEngineType jsEngineType = JSBridgeBifrostUtils.getJSEngineType();
                mJsExceptionHandler.setJsEngineType(jsEngineType);
                jsBridge = builder.setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
                        .setJSFile(jsString)
                        .setJSEngineType(jsEngineType)
                        .setJsThreadName("homepageJsThread")
                        .setExceptionHandler(mJsExceptionHandler)
                        .addHybridManager(new HomepageHybridManager())
                        .setBusinessEventReceiver(HomepagePresenter.this)
                        .setLogHandler(new JSBridge.Builder.LogHandler() {
                            @Override
                            public void logHandler(ContextLog contextLog) {
                                JSLogFromat.printLog(contextLog, TAG);
                                if (AppUtils.isDebugMode) {
                                    EventBus.getDefault().post(new HomeJsLogEvent(contextLog));
                                }
                            }
                        }).setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                    @Override
                    public void initCompleteHandler(boolean success) {
                        // The success argument is not checked, so the init-complete flag is set
                        // and its queue runs either way.
                        jsBridge.setHybridModuleContext(mContext);
                        initBifrostComplete = true;
                        // 运行未等初始化完成加入队列的任务
                        runWaitJsBridgeQueueUnderInitComplete();
                    }
                })
                        .setContainerContext(mContext)
                        .setBusinessMainArgs(null)
                        .build();
                jsBridge.setHybridModuleContext(mContext);
                // Registers the bridge under the HOMEPAGE type for this context; destroy removes
                // the same registration.
                BFInstanceManager.getInstance().registerTypedBridge(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, mContext, jsBridge);

                // Lazily creates the DX manager if needed, so DX events can reach this bridge.
                DxInstanceManager.getInstance().bindDxManager(jsBridge, getDxCardManger());
                // 运行等jsBridge发布后队列加入的任务
                runWaitJsBridgeQueue();
            }

            @Override
            public void downloadDetailErrorMsgHandler(String errMsg) {
                Logger.i(TAG, "downloadDetailErrorMsgHandler errorMsg:" + errMsg);
            }
        });
    }

    private void showUpdateTip(final String newJs, final boolean success) {
        // Only shown in debug builds and only for a non-empty string; it is posted to the UI
        // thread because the caller may run elsewhere.
        if (!AppUtils.isDebugMode() || TextUtils.isEmpty(newJs)) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tip = success ? "下载js链接成功:" : "接收js更新:";
                ToastUtil.show(mContext, tip + newJs, Toast.LENGTH_SHORT);
            }
        });
    }

    @JSEvent
    public void swapHomepageRenderData(String dataString) {
        Logger.i(TAG, "stationDataChange Callback from JS: " + dataString);
        // May be null when the payload is not a JSON object with "data", and that null is still
        // handed to the view.
        final HomepageRenderModel viewModel = parseViewModel(dataString, HomepageRenderModel.class);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHomepageView.swapHomepageData(viewModel);
            }
        });
        // The raw JS string is cached after the UI update is posted, so the next launch can render
        // it before JS answers.
        saveCacheHomepageRenderData(dataString);
    }

    @JSEvent
    public void swapTodoRenderData(String dataString) {
        Logger.i(TAG, "stationDataChange Callback from JS: " + dataString);
        final DynamicCellInfo cellInfo = parseViewModel(dataString, DynamicCellInfo.class);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHomepageView.swapTodoData(cellInfo);
            }
        });
    }

    /**
     * 将包裹列表滚动到 JS 指定的位置
     */
    @JSEvent
    public void scrollToPosition(String msg) {
        Logger.i(TAG, "scrollToBottom Callback from JS");
        try {
            final JSONObject jsonObject = parseViewModel(msg, JSONObject.class);
            if (jsonObject == null) {
                Logger.e(TAG, "scrollToPosition error: " + msg);
                return;
            }
            // Expects a payload like {"data":{"position":3}}, which scrolls to index 3; a missing
            // "position" gives 0.
            final int index = jsonObject.getIntValue("position");
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHomepageView.packageListSmoothScrollTo(index);
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, "scrollToPosition error", e);
        }
    }

    public void fetchViewModel() {
        // Asks the JS module's "onRefreshPage" to recompute the page; the reply arrives later
        // through swapHomepageRenderData, and the callback result is ignored.
        executeTask(new Runnable() {
            @Override
            public void run() {
                jsBridge.invokeJSAsyncMethod(getJsModuleName(), "onRefreshPage", null, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {

                    }
                });
            }
        });
    }

    public void sendToJS(final String moduleName, final String methodName, final Map<String, Object> params) {
        // Goes through the base class's init-complete path, whose queue is drained by the bridge's
        // init handler.
        executeTaskWithInitComplateAssignLevel(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "sendToJS with param:" + methodName);
                jsBridge.invokeJSAsyncMethod(moduleName, methodName, params, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {

                    }
                });
            }
        }, 1);
    }

    /**
     * Expects an envelope whose payload sits under "data"; a null or unparsable string, or a parse
     * error, is logged and ends in null.
     */
    private <T> T parseViewModel(String dataString, Class<T> clazz) {
        T result = null;
        try {
            JSONObject jsonObject = JSON.parseObject(dataString);
            result = jsonObject.getObject("data", clazz);
        } catch (Throwable e) {
            Logger.e(TAG, e.getMessage());
        }
        return result;
    }

    @Override
    public HomepageDxManager getDxCardManger() {
        // Created once and given its event handlers on first use, and reused by every later bridge
        // build.
        if (dxCardManger == null) {
            dxCardManger = new HomepageDxManager();
            HomepageEventRegistry.registerHomepageHandlers(dxCardManger);
        }
        return dxCardManger;
    }

    /**
     * Debug builds only: a non-empty script replaces the running bundle by tearing down and
     * rebuilding with it as the remote source.
     */
    public void onDebugJSReceive(String debugJs, boolean remote) {
        if (!AppUtils.isDebugMode()) {
            return;
        }
        if (TextUtils.isEmpty(debugJs)) {
            return;
        }
        destroy();
        initJsBridge(debugJs);
    }

    public void saveCacheHomepageRenderData(String dataString) {
        String uid = RuntimeUtils.getInstance().getUserId();
        // Without a logged-in user nothing is cached, since the key is per user.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The key is the prefix plus user id plus scene, for example
        // "HOMEPAGE_RENDER_DATA_CACHE_KEY_u1_pegasus_3154976", so presenters with different scenes
        // keep separate caches.
        SharedPreUtils.getInstance().saveStorage(
                "HOMEPAGE_RENDER_DATA_CACHE_KEY_" + RuntimeUtils.getInstance().getUserId() + "_" + getSceneName(),
                dataString);
    }

    public HomepageRenderModel getCacheHomepageRenderData() {
        // The cache is disabled only when the "home" config "close_homepage_cache_render" equals
        // exactly "true".
        boolean closeCache = TextUtils.equals(ConfigManager2.getInstance().getConfig("home",
                "close_homepage_cache_render", ""), "true");
        if (closeCache) {
            return null;
        }
        String uid = RuntimeUtils.getInstance().getUserId();
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        String cacheString = SharedPreUtils.getInstance().getStringStorage("HOMEPAGE_RENDER_DATA_CACHE_KEY_" +
                RuntimeUtils.getInstance().getUserId() + "_" + getSceneName());
        // A missing cache entry falls through parseViewModel and yields null.
        return parseViewModel(cacheString, HomepageRenderModel.class);
    }

    @Override
    public boolean openPerformancePageLoad() {
        return false;
    }

    public void destroy() {
        // Set first so that a download still in flight returns early instead of registering a new
        // bridge.
        mDestroyed = true;
        if (jsBridge != null) {
            DxInstanceManager.getInstance().unbindDxManager(jsBridge);
            jsBridge.distory();
        }

        if (mContext != null) {
            BFInstanceManager.getInstance().unregisterTypedBridge(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, mContext);
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    /**
     * Drives the preset and resource-center lookups, the force-refresh listener and the JS calls;
     * subclasses override it to target another module.
     */
    protected String getJsModuleName() {
        return "HomePageOversea";
    }

    /**
     * Used both as the target of sendToJS and in the render-data cache key.
     */
    protected String getSceneName() {
        return SCENE_NAME;
    }

}
