/*
 * Hosts the package list page's JS logic: it picks which JS bundle to load, downloads it, builds a
 * JSBridge around it, and relays calls both ways. Refresh, load more and item events go into the
 * JS module through the base class task queues. JS sends render data back through onDataChange,
 * which parses it, hands it to the view on the UI thread and caches the raw JSON per user in
 * shared preferences. destroy followed by initJsBridge rebuilds the engine when the resource
 * center forces a refresh or a debug JS url arrives. mDestroyed makes a download that completes
 * after destroy do nothing.
 */
package com.milavan.wireless.homepagev2;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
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
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener;
import com.milavan.wireless.components.bifrost.manager.BaseBifrostJSManager;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.cubex.HomepageEventRegistry;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepagev2.entity.HomepageRenderModel;
import com.milavan.wireless.homepagev2.view.HomepageDxManager;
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

@Keep
public class AllPackageListPresenter extends BaseBifrostJSManager implements IHomepagePresenter {
    private static final String TAG = "AllPackageListPresenter_JsManager";
    public static final String JS_MODULE_NAME = "AllPackagePage";
    /**
     * Used as the JS module name when item events are sent through sendToJS.
     */
    public static final String SCENE_NAME = "pegasus_3181064";
    private final Context mContext;
    private IAllPackageListView mHomepageView;
    /**
     * Set only by onDebugJSReceive; it takes effect on the next bridge build, which then adds a
     * debug config and forces the JSC engine.
     */
    private boolean enableJsDebug = false;
    /**
     * volatile so the flag written by destroy is seen by the download callback, whatever thread
     * that callback runs on.
     */
    private volatile boolean mDestroyed;
    private HomepageDxManager dxCardManger;
    // js远程地址
    public static final String ALLPACKAGE_REMOTE_JS_KEY = "allpackage_js_url";
    private final JsExceptionHandler mJsExceptionHandler;
    private CNResourceConfigItem mLoadConfigSync;

    /**
     * Rebuilds with an empty url, so config and the resource center decide the bundle again.
     */
    private final ConfigRefreshListener forceRefreshListener = new ConfigRefreshListener() {
        @Override
        public void onForceRefresh(@NonNull CNResourceConfigItem item) {
            MilavanLogger.i(TAG, "record resource center force refresh homePage");
            destroy();
            initJsBridge("");
        }
    };

    public AllPackageListPresenter(Context context) {
        mContext = context;
        // Created before initJsBridge runs, because initJsBridge configures it.
        mJsExceptionHandler = new JsExceptionHandler(mContext);
        initJsBridge("");
    }

    public void setStationMasterView(IAllPackageListView homepageView) {
        mHomepageView = homepageView;
    }

    @Override
    public void fireItemEvent(Object paramObj, DXRuntimeContext dxRuntimeContext) {
        // JS receives a map with the single key eventParams; the DX runtime context is not
        // forwarded.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("eventParams", paramObj);
        sendToJS(AllPackageListPresenter.SCENE_NAME, "ggJsEvent", param);
    }

    private void initJsBridge(final String jsUrl) {
        // Reset here so a rebuild after destroy is not dropped by the download callback.
        mDestroyed = false;
        //加载JS
        String remoteUrl = ConfigManager2.getInstance()
                .getConfig("home", ALLPACKAGE_REMOTE_JS_KEY, "");
        //如果推送不为空 走推送
        if (!TextUtils.isEmpty(jsUrl)) {
            // Source priority: a pushed jsUrl overrides the config url. If neither gives a url and
            // the context is an Activity, the resource center's load config is used below.
            remoteUrl = jsUrl;
            showUpdateTip(remoteUrl, false);
        }

        String localPath = null;
        CNResourceConfigItem presetLoadConfig = ServiceLocator.instance.getResource().getPresetConfig(AllPackageListPresenter.JS_MODULE_NAME);
        if (presetLoadConfig != null) {
            localPath = presetLoadConfig.getJsLocalPath();
        }
        // Debug-only warning shown when no preset local JS path exists.
        if (AppUtils.isDebugMode && TextUtils.isEmpty(localPath)) {
            ToastUtil.show(mContext, "包裹页面JS未预置，请预置");
        }
        // The instanceof test also rules out a null context.
        if (mContext != null && mContext instanceof Activity) {
            if (TextUtils.isEmpty(remoteUrl)) {
                mLoadConfigSync = ServiceLocator.instance.getResource().getLoadConfigSync(JS_MODULE_NAME, (Activity) mContext);
                if (mLoadConfigSync != null) {
                    // The resource center config is used only when its resource is ready and has a
                    // local path. A preset resource keeps the local path but clears the url.
                    if (mLoadConfigSync.isResourceReady() && !TextUtils.isEmpty(mLoadConfigSync.getJsLocalPath())) {
                        localPath = mLoadConfigSync.getJsLocalPath();
                        remoteUrl = mLoadConfigSync.getJsUrl();
                        // 预置资源不使用远程地址
                        if (mLoadConfigSync.isPreset()) {
                            remoteUrl = "";
                        }
                    }
                }
                // Registered on every pass through this branch, including rebuilds triggered by
                // the listener itself.
                ServiceLocator.instance.getResource().addForceRefreshListener(JS_MODULE_NAME, (Activity) mContext, forceRefreshListener);
            }
        }
        // The handler gets the final url, which may be empty when a local or preset bundle is
        // used.
        mJsExceptionHandler.setJsUrl(remoteUrl);
        mJsExceptionHandler.setModuleName("AllPackage");
        DownloadManager.downloadJSBundle(mContext, remoteUrl, localPath, new DownloadManager.LoadJsFileResultListener() {
            @Override
            public void downloadCompleteHandler(boolean isSuccess, final String jsFilePath, String errorCode) {
                // If destroy ran while the download was in flight, the bundle is discarded instead
                // of building an engine for a dead page.
                if (!isSuccess || mDestroyed) {
                    return;
                }
                JSBridge.Builder builder = new JSBridge.Builder(mContext.getApplicationContext());
                if (enableJsDebug) {
                    JSBridge.Builder.ContextDebugConfig config = new JSBridge.Builder.ContextDebugConfig();
                    config.openDebug = true;
                    builder.setDebugConfig(config);
                }
                JSBridge.JSEngineType jsEngineType = JSBridgeBifrostUtils.getJSEngineType();
                if (enableJsDebug) {
                    jsEngineType = JSBridge.JSEngineType.JSC;
                }
                mJsExceptionHandler.setJsEngineType(jsEngineType);
                // jsBridge is the inherited field; it is assigned before initCompleteHandler can
                // reference it.
                jsBridge = builder.setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
                        .setJSFile(jsFilePath)
                        .setJSEngineType(jsEngineType)
                        .setJsThreadName("packageListJsThread")
                        .setExceptionHandler(mJsExceptionHandler)
                        .addHybridManager(new HomepageHybridManager())
                        .setBusinessEventReceiver(AllPackageListPresenter.this)
                        .setLogHandler(new JSBridge.Builder.LogHandler() {
                            @Override
                            public void logHandler(ContextLog log) {
                                JSLogFromat.printLog(log, TAG);
                                if (AppUtils.isDebugMode) {
                                    EventBus.getDefault().post(new HomeJsLogEvent(log));
                                }
                            }
                        })
                        .setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                            @Override
                            public void initCompleteHandler(boolean isSuccess) {
                                // isSuccess is not checked: init is marked complete and the
                                // init-complete queue is drained either way.
                                jsBridge.setHybridModuleContext(mContext);
                                initBifrostComplete = true;
                                runWaitJsBridgeQueueUnderInitComplete();
                            }
                        })
                        .setContainerContext(mContext)
                        .setBusinessMainArgs(null)
                        .build();
                jsBridge.setHybridModuleContext(mContext);
                // Two queues are drained at different points: this one right after build, and
                // runWaitJsBridgeQueueUnderInitComplete from the init callback.
                runWaitJsBridgeQueue();
            }

            @Override
            public void downloadDetailErrorMsgHandler(String errorMsg) {
                MilavanLogger.i(TAG, "downloadDetailErrorMsgHandler errorMsg:" + errorMsg);
            }
        });
    }

    private void showUpdateTip(final String url, final boolean isCompleteDownLoad) {
        // The only caller passes false, so in debug mode the toast shown is the "received JS
        // update" message with the url.
        if (AppUtils.isDebugMode() && !TextUtils.isEmpty(url)) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String tips = isCompleteDownLoad ? ("下载js链接成功:" + url) : ("接收js更新:" + url);
                    ToastUtil.show(mContext, tips, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    public void onLoadMore() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                // The callback ignores the result; rendered data comes back through onDataChange.
                jsBridge.invokeJSAsyncMethod(JS_MODULE_NAME, "onLoadMore", null, new NaitveCallback() {
                    @Override
                    public void invoke(String dataJson) {
                    }
                });
            }
        });
    }

    /**
     * Called from JS, with this presenter set as the bridge's business event receiver. viewModel
     * is null when parsing fails; the view ignores null, but the raw JSON is cached regardless.
     */
    @JSEvent
    public void onDataChange(String dataJson) {
        MilavanLogger.i(TAG, "stationDataChange Callback from JS: " + dataJson);
        final HomepageRenderModel viewModel = parseViewModel(dataJson, HomepageRenderModel.class);

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Relies on the fragment having called setStationMasterView before JS sends data.
                mHomepageView.swapHomepageData(viewModel);
            }
        });
        savePackageListCacheRenderData(dataJson);
    }

    public void fetchViewModel() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                // Asks the JS module to rebuild the page; the result arrives later through
                // onDataChange.
                jsBridge.invokeJSAsyncMethod(JS_MODULE_NAME, "onRefreshPage", null, new NaitveCallback() {
                    @Override
                    public void invoke(String dataJson) {
                    }
                });
            }
        });
    }

    public void sendToJS(final String moduleName, final String methodName, final Map<String, Object> param) {

        // Unlike fetchViewModel and onLoadMore, which use executeTask, this goes through the
        // init-complete path with level 1.
        executeTaskWithInitComplateAssignLevel(new Runnable() {
            @Override
            public void run() {
                MilavanLogger.i(TAG, "sendToJS with param:" + methodName);
                jsBridge.invokeJSAsyncMethod(moduleName, methodName, param, new NaitveCallback() {
                    @Override
                    public void invoke(String dataJson) {
                    }
                });
            }
        }, 1);
    }

    private <T> T parseViewModel(String dataJson, Class<T> clazz) {
        try {
            // Expects an envelope such as {"data":{...}} and maps only the data member to clazz. A
            // missing or malformed string ends in the catch and returns null.
            final JSONObject dataJsonObject = JSON.parseObject(dataJson);
            final T result = dataJsonObject.getObject("data", clazz);
            return result;
        } catch (Throwable e) {
            MilavanLogger.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public boolean openPerformancePageLoad() {
        return false;
    }

    @Override
    public HomepageDxManager getDxCardManger() {
        // Created lazily on first use, with the homepage handlers registered once per presenter;
        // the fragment calls this to get the engine id for JsObjectCache.
        if (dxCardManger == null) {
            dxCardManger = new HomepageDxManager();
            HomepageEventRegistry.registerHomepageHandlers(dxCardManger);
        }
        return dxCardManger;
    }

    /**
     * Ignored outside debug mode and for an empty url; otherwise the bridge is rebuilt from this
     * url, which overrides the configured one.
     */
    public void onDebugJSReceive(String url, boolean enableJsDebug) {
        if (!AppUtils.isDebugMode()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        destroy();
        this.enableJsDebug = enableJsDebug;
        initJsBridge(url);
    }

    /**
     * 保存包裹页的渲染数据
     *
     * @param renderData 从js过来的渲染数据字符串
     */
    public void savePackageListCacheRenderData(String renderData) {
        // The cache key is per user; without a user id nothing is stored.
        String userId = RuntimeUtils.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        SharedPreUtils.getInstance().saveStorage("ALLPACKAGE_RENDER_DATA_CACHE_KEY_" + userId, renderData);
    }

    /**
     * 获取包裹页的渲染数据
     */
    public HomepageRenderModel getCachePackageListRenderData() {
        // Only the exact value "true" disables the cache; any other value, including empty, reads
        // it.
        String shouldCache = ConfigManager2.getInstance().getConfig("home", "close_packagelist_cache_render", "");
        if (TextUtils.equals(shouldCache, "true")) {
            return null;
        }
        String userId = RuntimeUtils.getInstance().getUserId();

        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        String dataJson = SharedPreUtils.getInstance().getStringStorage("ALLPACKAGE_RENDER_DATA_CACHE_KEY_" + userId);
        final HomepageRenderModel viewModel = parseViewModel(dataJson, HomepageRenderModel.class);

        return viewModel;
    }

    public void destroy() {
        // Setting the flag first makes a pending download callback exit; initJsBridge can be
        // called afterwards to rebuild.
        mDestroyed = true;
        if (jsBridge != null) {
            jsBridge.distory();
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }
}
