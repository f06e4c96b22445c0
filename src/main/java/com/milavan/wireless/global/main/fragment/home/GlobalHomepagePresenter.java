/*
 * Loads the homepage's JavaScript bundle into a Bifrost JSBridge, passes events from that script
 * to the homepage view, and sends DX card events back to the script. The constructor calls
 * initJsBridge. If the UC core is not ready, that step waits for it; then initJsBridgeRunnable
 * chooses a JS URL and local file, downloads the bundle, builds the bridge, registers it and runs
 * queued tasks. @JSEvent methods parse the "data" field of the script's payload and post the
 * result to mHomepageView on the UI thread, so setStationMasterView must be called before the
 * script sends events. destroy sets mDestroyed so that a download finishing later is dropped;
 * force refresh and debug reload both call destroy and then rebuild.
 */
package com.milavan.wireless.global.main.fragment.home;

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
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.bifrost.manager.BaseBifrostJSManager;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.cubex.HomepageEventRegistry;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.global.main.fragment.home.view.HomepageDxManager;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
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
public class GlobalHomepagePresenter extends BaseBifrostJSManager implements IGlobalHomepagePresenter {

    /**
     * Used as the log tag, returned by getTAG and passed to JSLogFromat when script logs are
     * printed.
     */
    private static final String TAG = "HomepagePresenter_JsManager";
    /**
     * Key for the preset and loaded resource configs and for the force-refresh listener, and the
     * JS module that fetchViewModel calls.
     */
    public static final String JS_MODULE_NAME = "GlobalHomePage";
    /**
     * Key, under the "home" config namespace, of the default remote bundle URL.
     */
    public static final String HOMEPAGE_REMOTE_JS_KEY = "global_homepage_js_url";

    /**
     * Before the bridge is built it receives the URL, the page name "HomePage" and the engine
     * type, so script exceptions can be reported with them.
     */
    private final HomepageJsHandler mJsExceptionHandler;
    private final Context mContext;
    /**
     * Volatile because destroy sets it and the download callback, which may run on another thread,
     * reads it.
     */
    private volatile boolean mDestroyed;
    private IGlobalHomePageView mHomepageView;
    /**
     * Scene that fireItemEvent sends to the script.
     */
    public static final String SCENE_NAME = "pegasus_3416712";

    /**
     * Created lazily by getDxCardManger.
     */
    private HomepageDxManager dxCardManger;

    private CNResourceConfigItem mLoadConfigSync;

    /**
     * Registered only when the context is an Activity and no URL came from config or debug. When
     * the resource center forces a refresh, it tears the bridge down and rebuilds it without a
     * debug URL.
     */
    private final ConfigRefreshListener forceRefreshListener = new ConfigRefreshListener() {
        @Override
        public void onForceRefresh(@NonNull CNResourceConfigItem item) {
            MilavanLogger.i(TAG, "record resource center force refresh homePage");
            destroy();
            initJsBridge("");
        }
    };

    /**
     * Starting the bridge here means script tasks may be queued before setStationMasterView is
     * called.
     */
    public GlobalHomepagePresenter(Context context) {
        this.mContext = context;
        this.mJsExceptionHandler = new HomepageJsHandler(context);
        initJsBridge("");
    }

    public void setStationMasterView(IGlobalHomePageView IGlobaAllPackageList) {
        this.mHomepageView = IGlobaAllPackageList;
    }

    /**
     * Wraps the DX event as {"eventParams": eventParams} and queues it as "ggJsEvent" through
     * sendToJS.
     */
    @Override
    public void fireItemEvent(Object eventParams, DXRuntimeContext dxRuntimeContext) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("eventParams", eventParams);
        sendToJS(SCENE_NAME, "ggJsEvent", params);
    }

    // 如果是本地测试，debugUrl不为空，需要使用input中配置的地址
    private void initJsBridge(final String debugUrl) {
        // Clearing the flag lets the download callback of this new init go ahead after an earlier
        // destroy.
        mDestroyed = false;
        if (JSBridgeBifrostUtils.isJsiAvailable()) {
            initJsBridgeRunnable(debugUrl);
        } else {
            // Taken so the wait for the UC core can be reported in milliseconds when the callback
            // fires.
            final long startTime = System.currentTimeMillis();
            MilavanLogger.e(TAG, "加载国际首页Js时uc core not prepared");
            CnintlSLSManager.getInstance().commitSuccessWithModule("HomePage", "homepage_js_init_uc_notready", null);

            // uc内核就绪后再初始化
            WVCoreSettings.getInstance().setCoreEventCallback(new CoreEventCallback() {
                @Override
                public void onUCCorePrepared() {
                    MilavanLogger.e(TAG, "等到了uc初始化完成");
                    // The elapsed time between the failed readiness check and core preparation is
                    // sent as the report's value.
                    CnintlSLSManager.getInstance().commitFailWithModule("HomePage", "homepage_js_init_waituc_success", null, String.valueOf(System.currentTimeMillis() - startTime), null);
                    initJsBridgeRunnable(debugUrl);
                }
            });
        }
    }

    private void initJsBridgeRunnable(final String debugUrl) {
        // URL precedence: the config URL is used first, a debug URL replaces it, and only when
        // both are empty can the resource center's sync config supply one.
        String jsUrl = ConfigManager2.getInstance().getConfig("home", HOMEPAGE_REMOTE_JS_KEY, "");
        String localFilePath = null;

        // A non-empty debugUrl wins over the config URL and shows a debug toast with the "received
        // update" text.
        if (!TextUtils.isEmpty(debugUrl)) { // 本地调试
            showUpdateTip(debugUrl, false);
            jsUrl = debugUrl;
        }

        // 统一预链支持
        CNResourceConfigItem presetConfig = ServiceLocator.INSTANCE.getResource().getPresetConfig(JS_MODULE_NAME);
        // The preset path is a local fallback that DownloadManager is given alongside the URL.
        if (presetConfig != null) {
            localFilePath = presetConfig.getJsLocalPath();
        }

        // Debug builds alert the developer when no preset bundle exists.
        if (AppUtils.isDebugMode && TextUtils.isEmpty(localFilePath)) {
            ToastUtil.show(mContext, "首页JS未预置，请预置");
        }

        // The sync config lookup needs an Activity and runs only when no URL has been chosen yet.
        if (mContext != null && (mContext instanceof Activity) && TextUtils.isEmpty(jsUrl)) {
            mLoadConfigSync = ServiceLocator.INSTANCE.getResource().getLoadConfigSync(JS_MODULE_NAME, (Activity) mContext);
            // The sync config is used only when its resource is ready and has a local file.
            // Example: not preset, with URL U and path P, gives jsUrl U and localFilePath P; a
            // preset config gives an empty URL, so only P is loaded.
            if (mLoadConfigSync != null && mLoadConfigSync.isResourceReady() && !TextUtils.isEmpty(mLoadConfigSync.getJsLocalPath())) { // 只使用本地数据
                localFilePath = mLoadConfigSync.getJsLocalPath();
                String cnbJsUrl = mLoadConfigSync.getJsUrl();
                if (mLoadConfigSync.isPreset()) {
                    jsUrl = "";
                } else {
                    jsUrl = cnbJsUrl;
                }
            }
            ServiceLocator.INSTANCE.getResource().addForceRefreshListener(JS_MODULE_NAME, (Activity) mContext, forceRefreshListener);
        }

        // Set before downloading so that exceptions raised during bridge startup already carry
        // this URL.
        mJsExceptionHandler.setJsUrl(jsUrl);
        mJsExceptionHandler.setPageName("HomePage");
        DownloadManager.downloadJSBundle(mContext, jsUrl, localFilePath, new DownloadManager.LoadJsFileResultListener() {
            @Override
            public void downloadCompleteHandler(boolean downloadJsSuccess, String jsFilePath, String jssoPath) {
                // A failed download or a presenter destroyed while the download ran leaves the old
                // state untouched and builds no bridge.
                if (!downloadJsSuccess || mDestroyed) {
                    return;
                }
                // The builder gets the application context, while the hybrid module and container
                // context are the presenter's own context.
                JSBridge.Builder builder = new JSBridge.Builder(mContext.getApplicationContext());

                JSBridge.JSEngineType jsEngineType = JSBridgeBifrostUtils.getJSEngineType();
                mJsExceptionHandler.setJsEngineType(jsEngineType);

                // setBusinessEventReceiver(this) is what routes the script's @JSEvent calls into
                // this class's annotated methods.
                jsBridge = builder.setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(),
                        JSBridgeBifrostUtils.getLibJsiSoPath())
                        .setJSFile(jsFilePath)
                        .setJSEngineType(jsEngineType)
                        .setJsThreadName("homepageJsThread")
                        .setExceptionHandler(mJsExceptionHandler)
                        .addHybridManager(new HomepageHybridManager())
                        .setBusinessEventReceiver(GlobalHomepagePresenter.this)
                        .setLogHandler(new JSBridge.Builder.LogHandler() {
                            @Override
                            public void logHandler(ContextLog log) {
                                JSLogFromat.printLog(log, TAG);
                                // In debug builds each script log is also posted on EventBus as a
                                // HomeJsLogEvent.
                                if (AppUtils.isDebugMode) {
                                    EventBus.getDefault().post(new HomeJsLogEvent(log));
                                }
                            }
                        })
                        .setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                            @Override
                            public void initCompleteHandler(boolean b) {
                                // set activity
                                jsBridge.setHybridModuleContext(mContext);
                                // set init complete true
                                initBifrostComplete = true;
                                // run wait js queue
                                runWaitJsBridgeQueueUnderInitComplete();
                            }
                        })
                        .setContainerContext(mContext)
                        .setBusinessMainArgs(null)
                        .build();

                // set activity
                jsBridge.setHybridModuleContext(mContext);
                // 通知跨业务使用它的业务，Bifrost初始化完成了
                BFInstanceManager.getInstance().registerTypedBridge(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, mContext, jsBridge);
                // run wait js queue
                runWaitJsBridgeQueue();

            }

            @Override
            public void downloadDetailErrorMsgHandler(String errorMsg) {
                // Download errors are only logged; no bridge is built and queued tasks stay
                // waiting.
                MilavanLogger.i(TAG, "downloadDetailErrorMsgHandler errorMsg:" + errorMsg);
            }
        });
    }

    private void showUpdateTip(final String url, final boolean downloadJsSuccess) {
        // Shown only in debug builds with a non-empty URL; the toast is posted to the UI thread
        // because the caller's thread is not fixed.
        if (!AppUtils.isDebugMode() || TextUtils.isEmpty(url))
            return;

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = downloadJsSuccess ? "下载js链接成功:" + url : "接收js更新:" + url;
                ToastUtil.show(mContext, text, Toast.LENGTH_SHORT);
            }
        });
    }

    @JSEvent
    public void swapHomepageRenderData(String param) {
        MilavanLogger.i(TAG, "stationDataChange Callback from JS: " + param);
        final HomepageRenderModel renderModel = parseViewModel(param, HomepageRenderModel.class);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHomepageView.swapHomepageData(renderModel);
            }
        });
        saveCacheHomepageRenderData(param);
    }

    @JSEvent
    public void swapTodoRenderData(String param) {
        MilavanLogger.i(TAG, "stationDataChange Callback from JS: " + param);
        final DynamicCellInfo todoInfo = parseViewModel(param, DynamicCellInfo.class);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHomepageView.swapTodoData(todoInfo);
            }
        });
    }

    @JSEvent
    public void scrollToPosition(String param) {
        MilavanLogger.i(TAG, "scrollToBottom Callback from JS");
        try {
            JSONObject result = parseViewModel(param, JSONObject.class);
            if (result == null) {
                MilavanLogger.e(TAG, "scrollToPosition error: " + param);
                return;
            }

            final int index = result.getIntValue("position");
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHomepageView.packageListSmoothScrollTo(index);
                }
            });

        } catch (Exception e) {
            MilavanLogger.e(TAG, "scrollToPosition error", e);
        }
    }


    /**
     * Asks the script to refresh the page by calling onRefreshPage with null params; the reply is
     * ignored and the script must send the new data back through swapHomepageRenderData.
     */
    public void fetchViewModel() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = null;

                jsBridge.invokeJSAsyncMethod(JS_MODULE_NAME, "onRefreshPage", params, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                    }
                });
            }
        });
    }

    /**
     * Submitted with level 1 through the base class's init-complete queue, so calls made before
     * the script is ready wait for initCompleteHandler; any reply is ignored.
     */
    public void sendToJS(final String scene, final String method, final Map<String, Object> param) {

        executeTaskWithInitComplateAssignLevel(new Runnable() {
            @Override
            public void run() {
                MilavanLogger.i(TAG, "sendToJS with param:" + method);
                jsBridge.invokeJSAsyncMethod(scene, method, param, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                    }
                });
            }
        }, 1);
    }

    /**
     * Returns the "data" field converted to clazz. Malformed JSON or a null input makes parsing
     * throw, and the exception is caught, logged and turned into null.
     */
    private <T> T parseViewModel(String param, Class<T> clazz) {
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            return jsonObject.getObject("data", clazz);
        } catch (Throwable e) {
            MilavanLogger.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public HomepageDxManager getDxCardManger() {
        // On first use it creates the manager and registers the homepage DX event handlers once.
        if (dxCardManger == null) {
            dxCardManger = new HomepageDxManager();
            HomepageEventRegistry.registerHomepageHandlers(dxCardManger);
        }
        return dxCardManger;
    }

    @Override
    public boolean openPerformancePageLoad() {
        return false;
    }

    /**
     * Only in debug builds with a non-empty value, the current bridge is destroyed and rebuilt,
     * with the value used as the debug bundle URL.
     */
    public void onDebugJSReceive(String orangeWVCacheValue, boolean isCPFO) {
        if (!AppUtils.isDebugMode()) {
            return;
        }

        if (TextUtils.isEmpty(orangeWVCacheValue)) {
            return;
        }

        destroy();

        initJsBridge(orangeWVCacheValue);
    }

    /**
     * The cache key includes the user id, so users don't see each other's data; without a
     * logged-in id nothing is stored.
     */
    public void saveCacheHomepageRenderData(String param) {
        if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            return;
        }
        SharedPreUtils.getInstance().saveStorage("GLOBAL_HOMEPAGE_RENDER_DATA_CACHE_KEY_" + RuntimeUtils.getInstance().getUserId(), param);
    }

    public HomepageRenderModel getCacheHomepageRenderData() {

        // Setting this config to the exact string "true" turns off cached first render.
        String config = ConfigManager2.getInstance().getConfig("home", "close_homepage_cache_render", "");

        if (TextUtils.equals(config, "true")) {
            return null;
        }

        if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            return null;
        }

        // Example: user id "42" reads key "GLOBAL_HOMEPAGE_RENDER_DATA_CACHE_KEY_42". The stored
        // value is the raw script payload, so it is parsed through the same "data" envelope, and
        // an absent entry yields null.
        String cacheData = SharedPreUtils.getInstance().getStringStorage("GLOBAL_HOMEPAGE_RENDER_DATA_CACHE_KEY_" + RuntimeUtils.getInstance().getUserId());
        HomepageRenderModel homepageRenderModel = parseViewModel(cacheData, HomepageRenderModel.class);
        return homepageRenderModel;
    }


    public void destroy() {
        // The flag is set first so a download still in progress sees it and skips building a new
        // bridge.
        mDestroyed = true;
        if (jsBridge != null) {
            jsBridge.distory();
        }

        if (mContext != null)
            BFInstanceManager.getInstance().unregisterTypedBridge(BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE, mContext);
    }
}
