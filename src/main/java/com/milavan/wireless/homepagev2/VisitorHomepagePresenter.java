/*
 * Drives the visitor homepage from a JavaScript bundle run in a JSBridge engine. It picks which
 * bundle to load (a debug URL, the remote config URL, or a resource-center local copy), downloads
 * it, and builds the bridge with this object receiving the @JSEvent callbacks. Parsed render
 * models are then handed to the IHomePageView on the UI thread, while native events go the other
 * way through sendToJS and fetchViewModel. destroy followed by initJsBridge is the restart pair
 * used by forced resource refreshes and debug reloads. Subclasses change the cache key, module
 * name and scene name.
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
import com.milavan.log.AppLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.bifrost.manager.BaseBifrostJSManager;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.cubex.HomepageEventRegistry;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
import com.milavan.wireless.homepagev2.view.HomepageDxManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.milavan.wireless.utils.JSLogFromat;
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
public class VisitorHomepagePresenter extends BaseBifrostJSManager implements IHomepagePresenter {
    private static final String TAG = "VisitorHomepagePresenter_JsManager";

    public static final String JS_MODULE_NAME = "CnintlVisitorHomepage";
    public static final String ALLPACKAGE_REMOTE_JS_KEY = "cnintl_visitor_homepage_js_url";
    public static final String SCENE_NAME = "pegasus_3649652";

    private final Context mContext;
    private IHomePageView mHomepageView;
    private final JsExceptionHandler mJsExceptionHandler;
    /**
     * Set by destroy and cleared by initJsBridge, then read in the download callback. It is
     * volatile so that callback sees the latest value.
     */
    private volatile boolean mDestroyed;
    /**
     * Last result of the resource center's synchronous lookup; only filled when the context is an
     * Activity and no remote URL is configured.
     */
    private CNResourceConfigItem mLoadConfigSync;

    /**
     * On a forced refresh the bridge is torn down and setup runs again with an empty debug URL, so
     * the bundle choice is made afresh from the current config and resource state.
     */
    private final ConfigRefreshListener forceRefreshListener = new ConfigRefreshListener() {
        @Override
        public void onForceRefresh(@NonNull CNResourceConfigItem cnResourceConfigItem) {
            AppLog.i(TAG, "record resource center force refresh homePage");
            destroy();
            initJsBridge("");
        }
    };

    /**
     * Loading starts right away, so the exception handler must exist first: initJsBridgeRunnable
     * passes the URL and module name into it. Subclass overrides of getJsModuleName are already
     * called from here.
     */
    public VisitorHomepagePresenter(Context context) {
        mContext = context;
        mJsExceptionHandler = new JsExceptionHandler(mContext);
        initJsBridge("");
    }

    public void setStationMasterView(IHomePageView arrivedPackageView) {
        this.mHomepageView = arrivedPackageView;

    }

    /**
     * Wraps the DX item event params under eventParams and calls ggJsEvent on the module named by
     * getSceneName, not getJsModuleName.
     */
    @Override
    public void fireItemEvent(Object params, DXRuntimeContext dxRuntimeContext) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("eventParams", params);
        sendToJS(getSceneName(), "ggJsEvent", stringObjectMap);
    }

    /**
     * Clears mDestroyed so a restart after destroy can build a new bridge. When JSI is available,
     * setup runs at once. Otherwise it is deferred to a WindVane core callback that fires when the
     * UC core is prepared, and the wait time in milliseconds since this call is reported.
     */
    private void initJsBridge(String debugJsUrl) {
        mDestroyed = false;
        if (JSBridgeBifrostUtils.isJsiAvailable()) {
            initJsBridgeRunnable(debugJsUrl);
        } else {
            final long startTime = System.currentTimeMillis();
            AppLog.e(TAG, "加载游客首页Js时uc core not prepared");
            CnintlSLSManager.getInstance().commitSuccessWithModule("HomePage", "homepage_js_init_uc_notready", null);
            WVCoreSettings.getInstance().setCoreEventCallback(new CoreEventCallback() {
                @Override
                public void onUCCorePrepared() {
                    AppLog.e(TAG, "等到了uc初始化完成");
                    CnintlSLSManager.getInstance().commitFailWithModule("HomePage", "homepage_js_init_waituc_success", null, String.valueOf(System.currentTimeMillis() - startTime), null);
                    initJsBridgeRunnable(debugJsUrl);
                }
            });
        }
    }

    /**
     * Chooses the bundle. A non-empty debugJsUrl overrides the configured remote URL, and the
     * preset resource gives the default local path. For example, with no remote config and a ready
     * resource that has a local path, both the path and the URL come from the resource center.
     */
    private void initJsBridgeRunnable(String debugJsUrl) {
        String remoteJsUrl = ConfigManager2.getInstance().getConfig("home", ALLPACKAGE_REMOTE_JS_KEY, "");
        String localJsPath = null;
        if (!TextUtils.isEmpty(debugJsUrl)) {
            remoteJsUrl = debugJsUrl;
            showUpdateTip(remoteJsUrl, false);
        }
        CNResourceConfigItem presetUrlItem = ServiceLocator.instance.getResource().getPresetConfig(getJsModuleName());
        if (presetUrlItem != null) {
            localJsPath = presetUrlItem.getJsLocalPath();
        }
        if (AppUtils.isDebugMode && TextUtils.isEmpty(localJsPath)) {
            ToastUtil.show(mContext, "访客首页JS未预置，请预置");
        }
        // Without a remote URL, fall back to the bundle the resource center has ready
        if (mContext != null && mContext instanceof Activity && TextUtils.isEmpty(remoteJsUrl)) {
            mLoadConfigSync = ServiceLocator.instance.getResource().getLoadConfigSync(getJsModuleName(), (Activity) mContext);
            if (mLoadConfigSync != null && mLoadConfigSync.isResourceReady() &&
                    !TextUtils.isEmpty(mLoadConfigSync.getJsLocalPath())) {
                localJsPath = mLoadConfigSync.getJsLocalPath();
                remoteJsUrl = mLoadConfigSync.getJsUrl();
                // For a preset resource the URL is blanked, so DownloadManager is given only the
                // local path.
                if (mLoadConfigSync.isPreset()) {
                    remoteJsUrl = "";
                }
            }
            // Registered each time this branch runs, so the force refresh listener can restart the
            // bridge.
            ServiceLocator.instance.getResource().addForceRefreshListener(getJsModuleName(), (Activity) mContext, forceRefreshListener);
        }
        // The handler reports the URL chosen above, which may be empty when only a local bundle is
        // used.
        mJsExceptionHandler.setJsUrl(remoteJsUrl);
        mJsExceptionHandler.setModuleName(getJsModuleName());
        DownloadManager.downloadJSBundle(mContext, remoteJsUrl, localJsPath, new DownloadManager.LoadJsFileResultListener() {
            @Override
            public void downloadCompleteHandler(boolean success, String localPath, String remoteJsUrl) {
                // A failed download leaves no bridge, and a destroy that happened while
                // downloading also stops the build. The remoteJsUrl parameter here shadows the
                // outer variable.
                if (!success || mDestroyed) return;
                JSBridge.Builder builder = new JSBridge.Builder(mContext.getApplicationContext());
                JSBridge.JSEngineType jsEngineType = JSBridgeBifrostUtils.getJSEngineType();
                mJsExceptionHandler.setJsEngineType(jsEngineType);
                // The bridge runs the downloaded file with the thread name set here, sends
                // exceptions to mJsExceptionHandler and dispatches @JSEvent methods to this
                // presenter.
                jsBridge = builder
                        .setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
                        .setJSFile(localPath)
                        .setJSEngineType(jsEngineType)
                        .setJsThreadName("cnintlVisitorHomepageJsThread")
                        .setExceptionHandler(mJsExceptionHandler)
                        .addHybridManager(new HomepageHybridManager())
                        .setBusinessEventReceiver(VisitorHomepagePresenter.this)
                        .setLogHandler(new JSBridge.Builder.LogHandler() {
                            @Override
                            public void logHandler(ContextLog contextLog) {
                                // Every JS log is printed. In debug builds it is also posted on
                                // EventBus as a HomeJsLogEvent.
                                JSLogFromat.printLog(contextLog, TAG);
                                if (AppUtils.isDebugMode) {
                                    EventBus.getDefault().post(new HomeJsLogEvent(contextLog));
                                }
                            }
                        })
                        .setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                            @Override
                            public void initCompleteHandler(boolean b) {
                                // Once the engine reports init complete, the flag is set and the
                                // base class runs the tasks held for that point.
                                jsBridge.setHybridModuleContext(mContext);
                                VisitorHomepagePresenter.this.initBifrostComplete = true;
                                runWaitJsBridgeQueueUnderInitComplete();
                            }
                        })
                        .setContainerContext(mContext)
                        .setBusinessMainArgs(null)
                        .build();
                // runWaitJsBridgeQueue is called right after build, separately from the
                // init-complete flush above.
                jsBridge.setHybridModuleContext(mContext);
                runWaitJsBridgeQueue();
            }

            @Override
            public void downloadDetailErrorMsgHandler(String errorMsg) {
                AppLog.i(TAG, "downloadDetailErrorMsgHandler errorMsg:" + errorMsg);
            }
        });
    }

    @Override
    public boolean openPerformancePageLoad() {
        return false;
    }

    /**
     * Debug-only toast posted to the UI thread. ucQuery only picks the prefix text before the URL,
     * and an empty URL shows nothing.
     */
    private void showUpdateTip(final String remoteUrl, final boolean ucQuery) {
        if (!AppUtils.isDebugMode() || TextUtils.isEmpty(remoteUrl)) {
            return;
        }

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tip = ucQuery ? "下载js链接成功:" : "接收js更新:";
                tip += remoteUrl;
                ToastUtil.show(mContext, tip, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * JS sends a JSON string whose data field holds the render model. The view update is posted to
     * the UI thread, and the whole string, data wrapper included, is cached, which is the shape
     * getCacheHomepageRenderData expects.
     */
    @JSEvent
    public void swapHomepageRenderData(String js) {
        AppLog.i(TAG, "stationDataChange Callback from JS: " + js);
        final HomepageRenderModel viewModel = parseViewModel(js, HomepageRenderModel.class);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHomepageView.swapHomepageData(viewModel);
            }
        });
        saveCacheHomepageRenderData(js);
    }

    @JSEvent
    public void swapTodoRenderData(String js) {
        AppLog.i(TAG, "stationDataChange Callback from JS: " + js);
        final DynamicCellInfo dynamicCellInfo = parseViewModel(js, DynamicCellInfo.class);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHomepageView.swapTodoData(dynamicCellInfo);
            }
        });
    }

    /**
     * Expects a payload such as {"data":{"position":3}}. parseViewModel unwraps data and
     * getIntValue yields 3, which is posted to the view. A missing position reads as 0, and an
     * unparsable body gives null and is logged.
     */
    @JSEvent
    public void scrollToPosition(String jsonBody) {
        AppLog.i(TAG, "scrollToBottom Callback from JS");

        try {
            JSONObject body = parseViewModel(jsonBody, JSONObject.class);
            if (body == null) {
                AppLog.e(TAG, "scrollToPosition error: " + jsonBody);
                return;
            }
            final int index = body.getIntValue("position");
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHomepageView.packageListSmoothScrollTo(index);
                }
            });
        } catch (Exception e) {
            AppLog.e(TAG, "scrollToPosition error", e);
        }
    }

    /**
     * Asks the JS module to run onRefreshPage through the base class's task helper. The JS result
     * is ignored.
     */
    public void fetchViewModel() {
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

    /**
     * Posted through the base class's init-complete task helper at level 1. The JS return value is
     * ignored.
     */
    public void sendToJS(final String moduleName, final String methodName, final Map<String, Object> params) {
        executeTaskWithInitComplateAssignLevel(new Runnable() {
            @Override
            public void run() {
                AppLog.i(TAG, "sendToJS with param:" + methodName);
                jsBridge.invokeJSAsyncMethod(moduleName, methodName, params, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                    }
                });
            }
        }, 1);
    }

    /**
     * Parses the whole JSON and converts only its data member to clz. Any failure, including null
     * or malformed input, is logged and returns null, so callers must handle null.
     */
    private <T> T parseViewModel(String viewModelJson, Class<T> clz) {
        try {
            JSONObject object = JSON.parseObject(viewModelJson);
            T viewModel = object.getObject("data", clz);
            return viewModel;
        } catch (Throwable throwable) {
            AppLog.e(TAG, throwable.getMessage());
        }

        return null;

    }

    private HomepageDxManager dxCardManger;

    /**
     * Created on the first request, and the homepage event handlers are registered only then, once
     * per instance.
     */
    @Override
    public HomepageDxManager getDxCardManger() {
        if (dxCardManger == null) {
            dxCardManger = new HomepageDxManager();
            HomepageEventRegistry.registerHomepageHandlers(dxCardManger);
        }
        return dxCardManger;
    }

    /**
     * Debug builds only. A non-empty js value is passed on as the debug bundle URL, replacing the
     * configured one after a full teardown.
     */
    public void onDebugJSReceive(String js, boolean compile) {
        if (!AppUtils.isDebugMode()) {
            return;
        }

        if (TextUtils.isEmpty(js)) {
            return;
        }
        destroy();
        initJsBridge(js);
    }

    public void saveCacheHomepageRenderData(String homepageRenderModelJson) {
        SharedPreUtils.getInstance().saveStorage(getCacheKey(), homepageRenderModelJson);
    }

    /**
     * Returns null when the remote switch is exactly "true". Otherwise it parses the data field of
     * the stored string, so a missing cache also gives null.
     */
    public HomepageRenderModel getCacheHomepageRenderData() {
        if (TextUtils.equals(ConfigManager2.getInstance().getConfig("home", "close_visitor_homepage_cache_render", ""), "true")) {
            return null;
        }
        String stringStorage = SharedPreUtils.getInstance().getStringStorage(getCacheKey());
        return parseViewModel(stringStorage, HomepageRenderModel.class);
    }

    /**
     * mDestroyed is set first so a download finishing later will not build a bridge. Then the
     * bridge and its HOMEPAGE registration for this context are released. initJsBridge must run
     * again before the presenter can be used.
     */
    public void destroy() {
        mDestroyed = true;
        if (jsBridge != null) {
            jsBridge.distory();
        }
        if (mContext != null) {
            BFInstanceManager.getInstance().unregisterTypedBridge(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, mContext);
        }
    }

    /**
     * Overridden by the V3 presenter so the two versions keep separate caches.
     */
    protected String getCacheKey() {
        return "VISITOR_HOMEPAGE_RENDER_DATA_CACHE_KEY";
    }

    protected String getJsModuleName() {
        return JS_MODULE_NAME;
    }

    protected String getSceneName() {
        return SCENE_NAME;
    }

    @Override
    public String getTAG() {
        return TAG;
    }
}
