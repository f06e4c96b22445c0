/*
 * Connects one CubeX page's native side to its JS bundle. reInitJs downloads the bundle, tears
 * down any running bridge and builds a new one, with this object as the receiver of the script's
 * @JSEvent calls (onDataChange, setCubexJsListBackground, scrollToBottom). Those calls go on to
 * the data-change listener and the fragment listener, the latter on the UI thread. Lifecycle,
 * scroll, activity-result and card events travel the other way: sendEvent and sendToJS both hand a
 * Runnable to executeTaskWithInitComplate, which calls jsBridge. mark writes load timings into the
 * shared DxJsNodeTimeRecord, and generateMonitorParams reports which page and bundle are running.
 */
package com.milavan.wireless.cubex.js;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.components.bifrost.debug.LogObject;
import com.milavan.wireless.components.bifrost.debug.WebSocketLogInfo;
import com.milavan.wireless.cubex.js.monitor.DxJsNodeTimeRecord;
import com.milavan.wireless.cubex.js.monitor.OnDownLoadStatusListener;
import com.milavan.wireless.homepagev2.JsExceptionHandler;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.milavan.wireless.utils.JSLogFromat;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CubeXRXDataEvent;
import unnamed.HomepageHybridManager;

/**
 * The JS side of one CubeX JS page: loads the page's bundle into a Bifrost bridge (the scene's
 * arguments go to the bundle's main), hands the cards the script sends (onDataChange) to the view
 * model, and sends the page's lifecycle, scroll and card events to the script's module, named by
 * the scene. Calls made before the bridge has started wait in order.
 */
public class CubeXJSManager extends com.milavan.wireless.components.bifrost.manager.BaseBifrostJSManager {
    /**
     * Appears in every log line here, is passed to JSLogFromat.printLog for the script's own logs,
     * and is what getTAG returns.
     */
    private static final String TAG = "CubeXJSManager";

    /**
     * Names the JS module that sendToJS and sendEvent address, the JS thread, the exception
     * handler's module, and the scene that onEvent filters CubeXRXDataEvent on.
     */
    protected String mSceneName;
    private final Activity mActivity;
    /**
     * Fallback main arguments: reInitJs uses these whenever it is passed null args, and
     * retryDownloadJs always passes null.
     */
    private final HashMap<String, Object> mArgs;
    /**
     * May be null, in which case mark records nothing.
     */
    private final DxJsNodeTimeRecord mTimeRecord;
    private final OnDownLoadStatusListener mDownloadListener;
    private ICubeXJSDataChange mDataChange;
    private ICubxFragmentCallListener mFragmentCallListener;
    /**
     * Read only by generateMonitorParams, which reports it as a string; it stays 0 until
     * setEngineId is called.
     */
    private long mEngineId;
    /**
     * Stored by reInitJs so that retryDownloadJs can repeat the last load and
     * generateMonitorParams can report it.
     */
    private String mJsUrl;
    private String mJsLocalPath;
    private CNResourceConfigItem mConfigItem;
    /**
     * Set once a bridge has been built; destroy leaves it unchanged, so it stays true after the
     * first successful load.
     */
    private volatile boolean mHasLoadJs;
    /**
     * Set only by destroy(false) and cleared at the start of reInitJs; the download callback
     * checks it, so a bundle that arrives after the page is gone builds no bridge.
     */
    private volatile boolean mDestroyed;

    public CubeXJSManager(Activity activity, HashMap<String, Object> args, String sceneName,
                          DxJsNodeTimeRecord timeRecord, OnDownLoadStatusListener downloadListener) {
        mActivity = activity;
        mArgs = args;
        mSceneName = sceneName;
        mTimeRecord = timeRecord;
        mDownloadListener = downloadListener;
        // Registration is what lets onEvent receive CubeXRXDataEvent posts, and destroy(false) is
        // the only place that unregisters.
        EventBus.getDefault().register(this);
    }

    /** The data manager's word on this scene's protocol: told to the page as its protocol's load result. */
    public void onEvent(CubeXRXDataEvent event) {
        // Every registered manager receives every event on the default bus, so events for other
        // scenes are dropped here.
        if (mDownloadListener != null && TextUtils.equals(event.sceneName, mSceneName)) {
            mDownloadListener.onProtocolDownloadResult(event.isSuccess);
        }
    }

    public void setICubeXJSDataChange(ICubeXJSDataChange dataChange) {
        mDataChange = dataChange;
    }

    public void setICubxFragmentCallListener(ICubxFragmentCallListener listener) {
        mFragmentCallListener = listener;
    }

    public void removeICubxFragmentCallListener() {
        mFragmentCallListener = null;
    }

    public void setEngineId(long engineId) {
        mEngineId = engineId;
    }

    /** Whether a bundle has been loaded into a bridge for this page. */
    public boolean hasLoadJs() {
        return mHasLoadJs;
    }

    /**
     * Loads the bundle (from jsUrl, else the local copy) into a new bridge, replacing the one
     * running; args go to the bundle's main. enableDebug opens the bridge's debug channel.
     */
    public void reInitJs(String jsUrl, String jsLocalPath, HashMap<String, Object> args, CNResourceConfigItem item,
                         final boolean enableDebug) {
        // Cleared first so that a reload after destroy(false) can build a bridge again.
        mDestroyed = false;
        mJsUrl = jsUrl;
        mJsLocalPath = jsLocalPath;
        mConfigItem = item;
        // A retry always takes the constructor's args, even when an earlier reInitJs call passed
        // its own.
        final Object mainArgs = args != null ? args : mArgs;
        // A fresh handler for each load, given the URL and module now and the engine type once the
        // bundle is in.
        final JsExceptionHandler exceptionHandler = new JsExceptionHandler(mActivity);
        exceptionHandler.setJsUrl(jsUrl);
        exceptionHandler.setModuleName(mSceneName);
        // jsWillLoad is marked before the download starts, jsDidLoad when the new bridge finishes
        // init, and viewDidDisplay on the first onDataChange.
        mark("jsWillLoad");
        DownloadManager.downloadJSBundle(mActivity, jsUrl, jsLocalPath, new DownloadManager.LoadJsFileResultListener() {
            @Override
            public void downloadCompleteHandler(boolean isSuccess, String jsContent, String description) {
                MilavanLogger.i(TAG, "js bundle of " + mSceneName + " " + description + " success:" + isSuccess);
                // The listener hears every outcome, including a success that is then ignored
                // because the page was destroyed in the meantime.
                if (mDownloadListener != null) {
                    mDownloadListener.onJsDownloadResult(isSuccess);
                }
                if (!isSuccess || mDestroyed) {
                    return;
                }
                // The old bridge is torn down only once the new bundle is in hand, so a failed
                // download leaves the running bridge alone; reInit=true keeps the listeners and
                // the waiting calls for the new bridge.
                destroy(true);
                JSBridge.Builder builder = new JSBridge.Builder(mActivity.getApplicationContext());
                if (enableDebug) {
                    JSBridge.Builder.ContextDebugConfig config = new JSBridge.Builder.ContextDebugConfig();
                    config.openDebug = true;
                    builder.setDebugConfig(config);
                }
                exceptionHandler.setJsEngineType(JSBridgeBifrostUtils.getJSEngineType());
                // The thread name carries the scene, so each page's script gets its own named
                // thread; setBusinessEventReceiver passes this object, whose @JSEvent methods the
                // script calls.
                jsBridge = builder.setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
                        .setJSFile(jsContent)
                        .setJSEngineType(JSBridgeBifrostUtils.getJSEngineType())
                        .setJsThreadName("cubexJsThread_" + mSceneName)
                        .setExceptionHandler(exceptionHandler)
                        .addHybridManager(new HomepageHybridManager())
                        .setBusinessEventReceiver(CubeXJSManager.this)
                        .setLogHandler(new JSBridge.Builder.LogHandler() {
                            @Override
                            public void logHandler(ContextLog log) {
                                // The debug log is taken first: printLog cuts the "[tag]" out of the message.
                                if (AppUtils.isDebugMode) {
                                    LogObject logObject = new LogObject();
                                    logObject.type = "log";
                                    logObject.data = new WebSocketLogInfo();
                                    logObject.data.level = log.level;
                                    logObject.data.content = log.message;
                                    logObject.data.transformLogContent(log.message);
                                    EventBus.getDefault().post(logObject);
                                }
                                JSLogFromat.printLog(log, TAG);
                            }
                        })
                        .setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                            @Override
                            public void initCompleteHandler(boolean isSuccess) {
                                // isSuccess is not read: the timing mark, the flag and the
                                // draining of the init-complete queue happen on every completion.
                                mark("jsDidLoad");
                                jsBridge.setHybridModuleContext(mActivity);
                                initBifrostComplete = true;
                                runWaitJsBridgeQueueUnderInitComplete();
                            }
                        })
                        .setContainerContext(mActivity)
                        .setBusinessMainArgs(mainArgs)
                        .build();
                // Set as soon as build returns, before init completes; this step drains the calls
                // that were waiting for a bridge, while the init-complete queue is drained in the
                // handler above.
                mHasLoadJs = true;
                runWaitJsBridgeQueue();
            }

            @Override
            public void downloadDetailErrorMsgHandler(String errorMsg) {
                // Counts as a failed download; on this path no bridge is built and none is torn
                // down.
                MilavanLogger.e(TAG, "js bundle of " + mSceneName + " failed: " + errorMsg);
                if (mDownloadListener != null) {
                    mDownloadListener.onJsDownloadResult(false);
                }
            }
        });
    }

    /** Loads the last bundle asked for once more (after a failed load). */
    public void retryDownloadJs() {
        // Reuses the stored URL, path and config item; with null args the constructor's args go to
        // main, and debug is off even if the first load had it on.
        reInitJs(mJsUrl, mJsLocalPath, null, mConfigItem, false);
    }

    /** The cards the script hands over: {"data": {"normal": [...], "top": [...], "bottom": [...]}}. */
    @JSEvent
    public void onDataChange(String dataJson) {
        MilavanLogger.i(TAG, "onDataChange from JS: " + dataJson);
        BaseJsDataResponse response = null;
        try {
            JSONObject json = JSON.parseObject(dataJson);
            // The cards may sit under "data" or at the top level, and both shapes are mapped to
            // BaseJsDataResponse; bad JSON is logged and nothing reaches mDataChange.
            response = (json.containsKey("data") ? json.getJSONObject("data") : json).toJavaObject(BaseJsDataResponse.class);
        } catch (Exception e) {
            MilavanLogger.e(TAG, "onDataChange parse error " + e.getMessage());
        }
        // mark writes viewDidDisplay only while it is still 0, so later data changes leave the
        // first display time in place.
        if (response != null && mDataChange != null) {
            mark("viewDidDisplay");
            mDataChange.onDataChange(response);
        }
    }

    /** The script sets the list's background (a navigation style). */
    @JSEvent
    public void setCubexJsListBackground(final String params) {
        // Copied before posting, so a later removeICubxFragmentCallListener or destroy does not
        // null it before the Runnable runs; the call still goes to the listener captured here, and
        // params are parsed on the UI thread.
        final ICubxFragmentCallListener listener = mFragmentCallListener;
        if (listener != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.setCubexJsListBackground(JSON.parseObject(params));
                }
            });
        }
    }

    /** The script scrolls the list to its end. */
    @JSEvent
    public void scrollToBottom(String params) {
        // The listener is captured in the same way as above; params are never read.
        final ICubxFragmentCallListener listener = mFragmentCallListener;
        if (listener != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.scrollToBottom();
                }
            });
        }
    }

    public void onRefresh() {
        // Unlike the lifecycle events below, a refresh calls the module's onRefreshPage method
        // through sendToJS instead of posting an event.
        sendToJS(mSceneName, "onRefreshPage", null);
    }

    public void onResumed() {
        sendEvent("onResume", null);
    }

    public void onPaused() {
        sendEvent("onPause", null);
    }

    /**
     * dx and dy are passed on as the caller gives them, e.g. a scroll of 12 down sends {dx:0,
     * dy:12}.
     */
    public void fireOnListScrollEvent(int dx, int dy) {
        Map<String, Object> params = new HashMap<>();
        params.put("dx", dx);
        params.put("dy", dy);
        sendEvent("onListScroll", params);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Map<String, Object> params = new HashMap<>();
        params.put("requestCode", requestCode);
        params.put("resultCode", resultCode);
        // Extras are copied key by key into a JSONObject under "data"; with no intent or no
        // extras, the script gets only the two codes.
        if (data != null && data.getExtras() != null) {
            JSONObject extras = new JSONObject();
            for (String key : data.getExtras().keySet()) {
                extras.put(key, data.getExtras().get(key));
            }
            params.put("data", extras);
        }
        sendEvent("onActivityResult", params);
    }

    /** A card's item event: its parameters go to the page's "ggJsEvent" handler. */
    public void fireItemEvent(Object eventParams, DXRuntimeContext dxRuntimeContext) {
        // dxRuntimeContext is not read; the parameters are wrapped, so "x" arrives as
        // {eventParams: "x"}.
        Map<String, Object> params = new HashMap<>();
        params.put("eventParams", eventParams);
        sendToJS(mSceneName, "ggJsEvent", params);
    }

    /** A card's change event (text typed, box ticked, list scrolled): goes to the handler named by the card. */
    public void fireOnChangeEvent(Object params, String eventName, DXRuntimeContext dxRuntimeContext) {
        // The card chooses the JS method: eventName is a method on the scene's module, and params
        // go through unchanged.
        sendToJS(mSceneName, eventName, params);
    }

    /** The page's fields that every monitor record of it carries. */
    public ConcurrentHashMap<String, Object> generateMonitorParams() {
        // Keys with null or empty values are left out, which matters because ConcurrentHashMap
        // rejects null values; engineId is always present, as "0" when it was never set.
        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
        putIfSet(params, "sceneName", mSceneName);
        putIfSet(params, "jsUrl", mJsUrl);
        putIfSet(params, "engineId", String.valueOf(mEngineId));
        if (mConfigItem != null) {
            putIfSet(params, "configId", mConfigItem.getConfigId());
            putIfSet(params, "version", mConfigItem.getVersion());
        }
        return params;
    }

    /**
     * Stops the running bridge. reInit keeps the page's listeners for the bridge that replaces it;
     * otherwise the page is gone and they are dropped with the waiting calls.
     */
    public void destroy(boolean reInit) {
        // Also works when no bridge exists: the null check skips distory, and the fields below are
        // reset either way.
        if (jsBridge != null) {
            jsBridge.distory();
        }
        jsBridge = null;
        // The next bridge's init handler is what sets this flag again.
        initBifrostComplete = false;
        if (!reInit) {
            mDestroyed = true;
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            mDataChange = null;
            mFragmentCallListener = null;
            // Once both queues are dropped, calls made before a bridge started are never delivered
            // for this page.
            waitJsBridgeRunQueue.clear();
            waitInitCompleteRunQueue.clear();
        }
    }

    /**
     * Goes through sendEventToJs to the scene's module; params is null for onResume and onPause.
     */
    private void sendEvent(final String eventName, final Map<String, Object> params) {
        executeTaskWithInitComplate(new Runnable() {
            @Override
            public void run() {
                jsBridge.sendEventToJs(mSceneName, eventName, params);
            }
        });
    }

    /**
     * The reply callback is empty, so whatever the JS method returns is discarded; the Runnable
     * reads jsBridge when it runs, not when it is queued.
     */
    private void sendToJS(final String moduleName, final String methodName, final Object params) {
        executeTaskWithInitComplate(new Runnable() {
            @Override
            public void run() {
                MilavanLogger.i(TAG, "sendToJS " + moduleName + "." + methodName);
                jsBridge.invokeJSAsyncMethod(moduleName, methodName, params, new NaitveCallback() {
                    @Override
                    public void invoke(String result) {
                    }
                });
            }
        });
    }

    /**
     * Offsets are elapsedRealtime minus startTime, e.g. startTime 1000 and a call at 1350 store
     * 350; any step other than the two load steps goes to viewDidDisplay.
     */
    private void mark(String step) {
        if (mTimeRecord == null) {
            return;
        }
        long offset = SystemClock.elapsedRealtime() - mTimeRecord.startTime;
        if ("jsWillLoad".equals(step)) {
            mTimeRecord.jsWillLoad = offset;
        } else if ("jsDidLoad".equals(step)) {
            mTimeRecord.jsDidLoad = offset;
        } else if (mTimeRecord.viewDidDisplay == 0) {
            mTimeRecord.viewDidDisplay = offset;
        }
    }

    private static void putIfSet(Map<String, Object> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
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
