/*
 * Connects a JavaScript bundle for the package-list page to native code through a JSBridge.
 * initJsBridge runs from the constructor, from a forced resource refresh, or from
 * onDebugJSReceive. It picks a script source (a debug URL, the configured remote URL, or a
 * resource-center item), downloads it through DownloadManager, and builds the bridge only when the
 * download succeeds. Native events reach the script through sendToJS and fetchViewModel. The
 * script answers through the @JSEvent method onDataChange, which parses the render model, passes
 * it to the view on the UI thread and caches the raw JSON per user. The mDestroyed flag is set by
 * destroy and cleared by initJsBridge, so a download that finishes after destroy builds no bridge
 * unless initJsBridge has run again since.
 */
package com.milavan.wireless.global.pkg;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener;
import com.milavan.wireless.components.bifrost.manager.BaseBifrostJSManager;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.cubex.HomepageEventRegistry;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.global.main.fragment.home.HomepageJsHandler;
import com.milavan.wireless.global.main.fragment.home.IGlobalHomepagePresenter;
import com.milavan.wireless.global.main.fragment.home.view.HomepageDxManager;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.milavan.wireless.utils.JSLogFromat;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConfigManager2;
import unnamed.HomepageHybridManager;

/**
 * 业务类，js业务对象，和展示层业务分离
 * 所有jsbridge通信都踢给jsbridge模块
 */

@Deprecated
@Keep
public class GlobalAllPackageListPresenter extends BaseBifrostJSManager implements IGlobalHomepagePresenter {

    /**
     * Module argument used when fireItemEvent forwards item events to the script.
     */
    public static final String SCENE_NAME = "pegasus_3416853";


    /**
     * Also returned by getTAG and passed to JSLogFromat for every script log line.
     */
    private static final String TAG = "AllPackageListPresenter_JsManager";

    /**
     * Used for the resource-center lookups, as the exception handler's page name, and as the
     * module fetchViewModel calls.
     */
    public static final String JS_MODULE_NAME = "GlobalAllPackagePage";


    /**
     * Key in the "home" config group holding the remote script URL that initJsBridge reads.
     */
    public static final String ALLPACKAGE_REMOTE_JS_KEY = "allpackage_js_url";

    /**
     * Set by setStationMasterView; onDataChange dereferences it on the UI thread, so it must be
     * set before the script first reports data.
     */
    private IGlobalAllPackageListView mHomepageView;

    private final Context mContext;
    private final HomepageJsHandler mJsExceptionHandler;

    /**
     * Only onDebugJSReceive sets this; when true, the next bridge built gets a debug context
     * config and the JSC engine.
     */
    private boolean enableJsDebug = false;
    /**
     * Volatile so the value destroy writes is visible to the download callback that checks it
     * before building a bridge.
     */
    private volatile boolean mDestroyed;

    /**
     * Filled only when the context is an Activity and neither a forced nor a configured URL
     * exists.
     */
    private CNResourceConfigItem mLoadConfigSync;

    /**
     * Registered in initJsBridge; a forced refresh of the module tears down the current bridge and
     * rebuilds from config with no forced URL.
     */
    private final ConfigRefreshListener forceRefreshListener = new ConfigRefreshListener() {
        @Override
        public void onForceRefresh(@NonNull CNResourceConfigItem configItem) {
            MilavanLogger.i(TAG, "record resource center force refresh homePage");
            destroy();
            initJsBridge("");
        }
    };

    /**
     * The handler is created before initJsBridge because initJsBridge writes the URL, page name
     * and engine type into it.
     */
    public GlobalAllPackageListPresenter(Context context) {
        this.mContext = context;
        this.mJsExceptionHandler = new HomepageJsHandler(context);
        this.initJsBridge("");
    }

    public void setStationMasterView(IGlobalAllPackageListView view) {
        mHomepageView = view;
    }

    /**
     * The event goes under key "eventParams" as action "ggJsEvent"; the runtime context is not
     * forwarded.
     */
    @Override
    public void fireItemEvent(Object event, DXRuntimeContext runtimeContext) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventParams", event);
        sendToJS(SCENE_NAME, "ggJsEvent", params);
    }

    private void initJsBridge(String forceUrl) {
        // Cleared here so the download callback below may build a bridge after an earlier destroy.
        mDestroyed = false;
        String config = ConfigManager2.getInstance().getConfig("home", ALLPACKAGE_REMOTE_JS_KEY, "");
        String remoteUrl;

        // Only onDebugJSReceive passes a non-empty URL, and the tip it triggers shows only in
        // debug mode.
        if (!TextUtils.isEmpty(forceUrl)) {
            // 本地调试
            remoteUrl = forceUrl;
            showUpdateTip(remoteUrl, false);
        } else {
            // 非本地调试，走正常流程
            remoteUrl = config;
        }
        // Starts as the preset script path, which the synchronous lookup below may replace.
        String localJsPath = null;
        // 先取预置js的本地路径
        final CNResourceConfigItem presetConfig = ServiceLocator.Companion.getResource().getPresetConfig(JS_MODULE_NAME);
        if (presetConfig != null) {
            localJsPath = presetConfig.getJsLocalPath();
        }
        if (AppUtils.isDebugMode && TextUtils.isEmpty(localJsPath)) {
            ToastUtil.show(mContext, "包裹页面JS未预置，请预置");
        }
        // Example: no forced URL, an empty config value and an Activity context lead to the
        // synchronous lookup and the refresh listener; a configured URL skips both.
        if (mContext != null && mContext instanceof Activity && TextUtils.isEmpty(remoteUrl)) {
            mLoadConfigSync = ServiceLocator.Companion.getResource()
                    .getLoadConfigSync(JS_MODULE_NAME, (Activity) mContext);
            // If the item isn't ready or has no local path, the preset path and the empty URL
            // stay.
            if (mLoadConfigSync != null && mLoadConfigSync.isResourceReady() && !TextUtils.isEmpty(mLoadConfigSync.getJsLocalPath())) {
                localJsPath = mLoadConfigSync.getJsLocalPath();
                remoteUrl = mLoadConfigSync.getJsUrl();
                // A preset item gets a blank URL, so only its local file is used.
                if (mLoadConfigSync.isPreset()) {
                    // 预置资源不使用远程地址
                    remoteUrl = "";
                }
            }
            // Added each time this branch runs, including on every rebuild.
            ServiceLocator.Companion.getResource().addForceRefreshListener(JS_MODULE_NAME, (Activity) mContext, forceRefreshListener);
        }
        mJsExceptionHandler.setJsUrl(remoteUrl);
        mJsExceptionHandler.setPageName(JS_MODULE_NAME);

        // Both the URL and the local path go to the download; the callback gets the file path to
        // load.
        DownloadManager.downloadJSBundle(mContext, remoteUrl, localJsPath, new DownloadManager.LoadJsFileResultListener() {
            @Override
            public void downloadCompleteHandler(boolean success, String filePath, String md5) {
                // On failure, or after destroy, no bridge is built and queued work stays waiting.
                if (success && !mDestroyed) {
                    JSBridge.Builder builder = new JSBridge.Builder(mContext.getApplicationContext());
                    if (enableJsDebug) {
                        JSBridge.Builder.ContextDebugConfig contextDebugConfig = new JSBridge.Builder.ContextDebugConfig();
                        contextDebugConfig.openDebug = true;
                        builder.setDebugConfig(contextDebugConfig);
                    }

                    JSBridge.JSEngineType type = JSBridgeBifrostUtils.getJSEngineType();

                    // The debug flag overrides the engine chosen by JSBridgeBifrostUtils.
                    if (enableJsDebug) {
                        type = JSBridge.JSEngineType.JSC;
                    }
                    // Stored before the build so the exception handler knows which engine runs the
                    // script.
                    mJsExceptionHandler.setJsEngineType(type);

                    // Registers this presenter, the holder of the @JSEvent method onDataChange, as
                    // business event receiver.
                    jsBridge = builder.setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
                            .setJSFile(filePath)
                            .setJSEngineType(type)
                            .setJsThreadName("packageListJsThread")
                            .setExceptionHandler(mJsExceptionHandler)
                            .addHybridManager(new HomepageHybridManager())
                            .setBusinessEventReceiver(GlobalAllPackageListPresenter.this)
                            .setLogHandler(new JSBridge.Builder.LogHandler() {
                                @Override
                                public void logHandler(ContextLog contextLog) {
                                    JSLogFromat.printLog(contextLog, TAG);
                                    // Every log line is printed; only debug mode also posts it on
                                    // EventBus.
                                    if (AppUtils.isDebugMode) {
                                        EventBus.getDefault().post(new HomeJsLogEvent(contextLog));
                                    }
                                }
                            })
                            .setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                                @Override
                                public void initCompleteHandler(boolean success) {
                                    // Sets the hybrid context again, marks init complete, then
                                    // drains the inherited queue kept for init-complete work.
                                    jsBridge.setHybridModuleContext(mContext);
                                    initBifrostComplete = true;
                                    runWaitJsBridgeQueueUnderInitComplete();
                                }
                            })
                            .setContainerContext(mContext)
                            .setBusinessMainArgs(null)
                            .build();
                    jsBridge.setHybridModuleContext(mContext);
                    // Runs the inherited wait queue right after build, separately from the
                    // init-complete queue above.
                    runWaitJsBridgeQueue();
                }
            }

            @Override
            public void downloadDetailErrorMsgHandler(String s) {
                // Download errors are only logged.
                MilavanLogger.i(TAG, "downloadDetailErrorMsgHandler errorMsg:" + s);
            }
        });
    }


    /**
     * Posts a toast on the UI thread; initJsBridge passes false, so its text is "接收js更新:" plus the
     * URL.
     */
    private void showUpdateTip(final String url, final boolean isDownJSLink) {
        if (!AppUtils.isDebugMode() || TextUtils.isEmpty(url)) {
            return;
        }

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = (isDownJSLink ? "下载js链接成功:" : "接收js更新:") + url;

                ToastUtil.show(mContext, msg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Parsing runs on the calling thread and only the view swap is posted to the UI thread; the
     * raw string is cached even if parsing returned null.
     */
    @JSEvent
    public void onDataChange(String data) {
        MilavanLogger.i(TAG, "stationDataChange Callback from JS: " + data);

        final HomepageRenderModel model = parseViewModel(data, HomepageRenderModel.class);

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHomepageView.swapHomepageData(model);
            }
        });

        savePackageListCacheRenderData(data);
    }

    /**
     * The script's reply to "onRefreshPage" is ignored.
     */
    public void fetchViewModel() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                jsBridge.invokeJSAsyncMethod(JS_MODULE_NAME, "onRefreshPage", null, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                    }
                });
            }
        });
    }


    /**
     * jsbridge回调事件，给js执行对应方法
     */
    public void sendToJS(final String moduleName, final String action, final Map<String, Object> data) {

        // Scheduled through the inherited executor with level 1; the script's reply is ignored.
        executeTaskWithInitComplateAssignLevel(new Runnable() {
            @Override
            public void run() {
                MilavanLogger.i(TAG, "sendToJS with param:" + action);
                jsBridge.invokeJSAsyncMethod(moduleName, action, data, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                    }
                });
            }
        }, 1);

    }

    /**
     * Reads the "data" property of the top-level JSON object as clazz; malformed or mismatched
     * input is logged and yields null.
     */
    private <T> T parseViewModel(String data, Class<T> clazz) {
        try {
            return JSON.parseObject(data).getObject("data", clazz);
        } catch (Throwable e) {
            MilavanLogger.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Created once; handlers are registered only on that first call.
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
     * 调试模式下用指定的js地址重新初始化jsbridge
     */
    public void onDebugJSReceive(String url, boolean enableDebug) {

        // Ignored outside debug mode or for an empty URL.
        if (!AppUtils.isDebugMode()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        destroy();

        // Set between destroy and initJsBridge so the new builder sees it.
        enableJsDebug = enableDebug;
        initJsBridge(url);
    }


    /**
     * Created lazily by getDxCardManger.
     */
    private HomepageDxManager dxCardManger;

    public void savePackageListCacheRenderData(String data) {
        // Nothing is cached without a user ID.
        if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            return;
        }
        // Example: user ID "42" gives key "GLOBAL_ALLPACKAGE_RENDER_DATA_CACHE_KEY_42".
        SharedPreUtils.getInstance().saveStorage("GLOBAL_ALLPACKAGE_RENDER_DATA_CACHE_KEY_" + RuntimeUtils.getInstance().getUserId(), data);
    }

    /**
     * Returns null when config "close_packagelist_cache_render" is exactly "true", when no user ID
     * exists, or when the cached string fails to parse.
     */
    public HomepageRenderModel getCachePackageListRenderData() {
        String pcConfig = ConfigManager2.getInstance().getConfig("home", "close_packagelist_cache_render", "");
        if (TextUtils.equals(pcConfig, "true")) {
            return null;
        }
        if (TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            return null;
        }
        return parseViewModel(
                SharedPreUtils.getInstance().getStringStorage("GLOBAL_ALLPACKAGE_RENDER_DATA_CACHE_KEY_" + RuntimeUtils.getInstance().getUserId()),
                HomepageRenderModel.class
        );
    }

    public void destroy() {
        // Set first so a download still in flight builds no bridge.
        mDestroyed = true;
        if (jsBridge != null) {
            jsBridge.distory();
        }
    }

    @Override
    public boolean openPerformancePageLoad() {
        return false;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

}
