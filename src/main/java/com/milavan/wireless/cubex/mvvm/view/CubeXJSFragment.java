/*
 * Hosts a CubeX page whose content is driven by a JS engine through CubeXJSViewModel, on top of
 * the base CubeX fragment. onCreate builds the view model and installs a protocol callback. On one
 * background thread that callback picks which JS bundle to reload, from the resource center config
 * or from ProDataManager. It then restores cached data and posts the refresh header to the UI
 * thread. LiveData from the view model fills the normal, top and bottom sections and toggles the
 * error view. onViewCreated registers observers, the event bus and lifecycle callbacks, and
 * onDestroyView removes them and reports load timings.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.components.bifrost.debug.LogObject;
import com.milavan.wireless.components.hybrid.event.GGScanResultEvent;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.cubex.HomepageEventRegistry;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.cubex.callback.OnProtocolCallBack;
import com.milavan.wireless.cubex.debug.DragFloatActionButton;
import com.milavan.wireless.cubex.js.CubeXJSManager;
import com.milavan.wireless.cubex.js.CubeXLifecycleObserver;
import com.milavan.wireless.cubex.js.monitor.DxJsNodeTimeRecord;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.data.PageLoadStatus;
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXJSViewModel;
import com.milavan.wireless.cubex.pullrefresh.CubeXPtrFrameLayoutV2;
import com.milavan.wireless.cubex.utils.ProDataManager;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CubeXJSDxManager;
import unnamed.UtAnalyticsHelper;

public abstract class CubeXJSFragment extends CubeXFragmentV2 {

    public final static String TAG = "CubeXJSFragment";
    public final static String PAGE_NAME = "Page_CNCubexJs"; // ut PageName
    /**
     * Stays null until the first getDxManager call, so read it through that method.
     */
    public CubeXJSDxManager mCubeXJSDxManager;
    /**
     * Holds the last normal-section array passed through processData.
     */
    public JSONArray mRenderData;
    /**
     * Request code for the debug scan screen opened from mDebugScan.
     */
    private static final int SCAN_REQUEST_CODE = 1000;
    private CubeXJSViewModel mCubeXJSViewModel;
    protected LinearLayout mTopLayout;
    protected LinearLayout mBottomLayout;
    private String localUrl = "";
    /**
     * True until the first setEmpty call; after that, an empty result no longer replaces what is
     * shown.
     */
    private boolean isFirst = true;
    private boolean loadJsConfigUseNew = true;
    /**
     * A single thread handles protocol updates one at a time, in the order they arrive;
     * shutdownNow in onDestroy interrupts a running task and drops queued ones.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    protected View mErrorContainer;
    private CubeXPtrFrameLayoutV2 mPtrFrameLayout;
    private DragFloatActionButton mDebugScan;

    @Override
    public CNDxManager getDxManager() {
        // The manager and its homepage handlers are created only on the first call, so later calls
        // reuse one manager with one set of handlers.
        if (mCubeXJSDxManager == null) {
            mCubeXJSDxManager = new CubeXJSDxManager();
            HomepageEventRegistry.registerHomepageHandlers(mCubeXJSDxManager);
        }
        return mCubeXJSDxManager;
    }

    private DxJsNodeTimeRecord mDxJsNodeTimeRecord;
    private CubeXLifecycleObserver mCubeXLifecycle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDXJS = true;
        mDxJsNodeTimeRecord = new DxJsNodeTimeRecord();
        // Reference point for the load timings: recordProtocolStart stores configWillDownload as
        // milliseconds since this moment, so 120 ms later it records 120.
        mDxJsNodeTimeRecord.startTime = SystemClock.elapsedRealtime();

        mCubeXJSViewModel = ViewModelProviders.of(this).get(CubeXJSViewModel.class);
        mCubeXJSViewModel.setSceneName(mSceneName);

        utTrack();

        long jsEngineId = getDxManager().getEngineRouter().getEngine().getEngineId();
        // The third argument is true when web socket info is present.
        mCubeXJSViewModel.init(getActivity(), mSceneName, !StringUtil.isEmpty(mWsInfo), mDxJsNodeTimeRecord, jsEngineId, getArguments());
        mCubeXJSViewModel.getCubeXJSManager().setEngineId(getDxManager().getEngineRouter().getEngine().getEngineId());
        mCubeXJSViewModel.getCubeXJSManager().setICubxFragmentCallListener(this);
        // Registered in onViewCreated and unregistered in onDestroyView, once per view.
        mCubeXLifecycle = new CubeXLifecycleObserver(mSceneName, mCubeXJSViewModel.getCubeXJSManager());

        // Logged before the callback is installed, so the configuration-will-download mark comes
        // before any protocol handling.
        recordProtocolStart();

        // 设置协议数据回调
        mCubeXEngine.setProtocolCallBack(new OnProtocolCallBack() {
            @Override
            public void onProtocolData(final CubeXProtocolBean cubeXProtocolBean) {

                // A null protocol is logged and dropped; no reload or cache restore happens.
                if (cubeXProtocolBean == null) {
                    MilavanLogger.e(TAG, "get protocol is null");
                    return;
                }
                // While debugging over a web socket (mWsInfo set and debug mode on), protocol
                // updates are ignored entirely.
                if (!TextUtils.isEmpty(mWsInfo) && AppUtils.isDebugMode) {
                    MilavanLogger.i(TAG, "current is debug model with web socket ignore this update");

                    return;
                }
                // JS reload and cache restore run off the UI thread on the single executor.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (cubeXProtocolBean.isResourceCenter) {
                                CNResourceConfigItem item = ServiceLocator.INSTANCE.getResource().getCurrentUseConfig(mSceneName, getActivity());
                                // When the resource config is missing or not ready, no JS is
                                // reloaded, but restoreCache below still runs.
                                if (item == null || !item.isResourceReady()) {
                                    MilavanLogger.e(TAG, "resource center current use is null or not ready");
                                } else if (mCubeXJSViewModel.getCubeXJSManager().hasLoadJs() && !item.getRefreshAtOnce()) {
                                    MilavanLogger.i(TAG, "resource center js has load ignore this update");
                                } else {
                                    mCubeXJSViewModel.reInitJs(item.getJsUrl(), item.getJsLocalPath(), item);
                                }
                            } else {
                                ServiceLocator.INSTANCE.getLog().i(TAG, "has load js :" + mCubeXJSViewModel.getCubeXJSManager().hasLoadJs());
                                boolean isJsAlwaysLoadData = ProDataManager.isCubexJsLoadAtOnce(mSceneName);
                                ServiceLocator.INSTANCE.getLog().i(TAG, "js load at once  :" + isJsAlwaysLoadData);
                                // Same rule as the resource center branch, with the load-at-once
                                // setting taken from ProDataManager.
                                if (mCubeXJSViewModel.getCubeXJSManager().hasLoadJs() && !isJsAlwaysLoadData) {
                                    MilavanLogger.i(TAG, "js has load ignore this update");
                                } else {
                                    String jsUrl = ProDataManager.getJsUrl(mSceneName);
                                    String jsLocalPath = ProDataManager.findLocalPrecompiledJs(mSceneName);
                                    // If the remote bundle's hash matches the local precompiled
                                    // file, reInitJs gets an empty URL and only the local path.
                                    if (ProDataManager.isJsMd5Matched(mSceneName, jsUrl, jsLocalPath)) {
                                        ServiceLocator.INSTANCE.getLog().i(TAG, "remote is same with local set remote empty");
                                        jsUrl = "";
                                    }

                                    // The null item marks this as the non-resource-center path.
                                    mCubeXJSViewModel.reInitJs(jsUrl, jsLocalPath, null);
                                }
                            }

                            // Runs for every branch, including those where the JS update was
                            // ignored.
                            mCubeXJSViewModel.restoreCache(mSceneName);

                            ServiceLocator.INSTANCE.getUiHandle().postTaskToUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This task may run after onDestroy has set the layout to
                                    // null, hence the check.
                                    if (mPtrFrameLayout != null) {
                                        mPtrFrameLayout.setHeader(cubeXProtocolBean.refreshMapping);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Errors are logged and swallowed, so a failing update leaves the
                            // executor free for later ones.
                            ServiceLocator.INSTANCE.getLog().i(CubeXJSFragment.TAG, "execute error :" + e.getMessage());
                        }
                    }
                });
            }
        });

        // Bound to the fragment's lifecycle rather than the view's, so it is registered once here
        // and onDestroyView leaves it in place.
        mCubeXJSViewModel.getLoadStatusData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                handleStatus((PageLoadStatus) object);
            }

            public void handleStatus(@Nullable PageLoadStatus pageLoadStatus) {
                // The error view shows only when a flag is explicitly false. A flag stays true
                // until its step reports, so a step not yet finished does not count as a failure.
                if (pageLoadStatus != null) {
                    setErrorVisible(Boolean.FALSE.equals(pageLoadStatus.jsLoadSuccess) ||
                            Boolean.FALSE.equals(pageLoadStatus.protocolLoadSuccess), pageLoadStatus);
                } else {
                    setErrorVisible(false, pageLoadStatus);
                }
            }
        });

    }

    /**
     * Hides or shows the error view. When shown, it logs the error, hides loading and rebinds
     * retry to the current status. setEmpty passes null with false.
     */
    protected void setErrorVisible(boolean show, @Nullable final PageLoadStatus pageLoadStatus) {
        if (mErrorContainer != null) {
            mErrorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                // 协议和js有一个错误就显示
                recordErrorTrack(pageLoadStatus);
                setLoadingVisible(false);
                mErrorContainer.setVisibility(View.VISIBLE);
                // The listener is replaced on each show, so it always captures the latest status.
                mErrorContainer.findViewById(R.id.bt_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordRetryClick(pageLoadStatus);
                        if (pageLoadStatus != null) {
                            // Each failed step is retried on its own; when both failed, both the
                            // protocol fetch and the JS download run.
                            if (!pageLoadStatus.protocolLoadSuccess) {
                                getData();
                            }
                            if (!pageLoadStatus.jsLoadSuccess) {
                                mCubeXJSViewModel.retryDownloadJs();
                            }
                        }
                        // The view hides at once; a later status with a false flag shows it again.
                        mErrorContainer.setVisibility(View.GONE);
                        setLoadingVisible(true);
                    }
                });
            }
        }
    }

    /**
     * Logged as "retry_click" when retry is tapped, with the same parameters as recordErrorTrack.
     */
    private void recordRetryClick(PageLoadStatus pageLoadStatus) {
        ConcurrentHashMap<String, Object> monitorParams = generateErrorParams(pageLoadStatus);
        CnintlSLSManager.getInstance().commitWithModule("CN_CubeXJS", "retry_click", monitorParams);
    }

    private void recordErrorTrack(PageLoadStatus pageLoadStatus) {
        ConcurrentHashMap<String, Object> monitorParams = generateErrorParams(pageLoadStatus);
        CnintlSLSManager.getInstance().commitWithModule("CN_CubeXJS", "retry_show", monitorParams);
    }

    /**
     * Starts from the JS manager's monitor parameters, or an empty map without a manager, and adds
     * both load flags.
     */
    private ConcurrentHashMap<String, Object> generateErrorParams(PageLoadStatus pageLoadStatus) {
        ConcurrentHashMap<String, Object> monitorParams = new ConcurrentHashMap<>();
        if (mCubeXJSViewModel.getCubeXJSManager() != null) {
            monitorParams = mCubeXJSViewModel.getCubeXJSManager().generateMonitorParams();
        }

        if (pageLoadStatus != null) {
            // ConcurrentHashMap rejects null values, so both flags must be set before this point.
            monitorParams.put("protocolLoadSuccess", pageLoadStatus.protocolLoadSuccess);
            monitorParams.put("jsLoadSuccess", pageLoadStatus.jsLoadSuccess);
        }
        return monitorParams;
    }

    private void recordProtocolStart() {
        ConcurrentHashMap<String, Object> monitorParams = mCubeXJSViewModel.getCubeXJSManager().generateMonitorParams();
        CnintlSLSManager.getInstance().commitWithModule("CN_CubeXJS", "configuration_will_download", monitorParams);
        // Elapsed time since onCreate's start mark, in milliseconds.
        mDxJsNodeTimeRecord.configWillDownload = SystemClock.elapsedRealtime() - mDxJsNodeTimeRecord.startTime;
    }

    private void utTrack() {
        HashMap<String, String> parems = new HashMap<>();
        parems.put("sceneName", mSceneName);
        UtAnalyticsHelper.sendFieldEventMap(PAGE_NAME, "page_display", parems);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        mPtrFrameLayout = (CubeXPtrFrameLayoutV2) mRootView.findViewById(R.id.cubex_js_ptr);
        mTopLayout = mRootView.findViewById(R.id.top_container);
        mBottomLayout = mRootView.findViewById(R.id.bottom_container);
        mErrorContainer = mRootView.findViewById(R.id.ll_error_container);

        mDebugScan = mRootView.findViewById(R.id.iv_debug_scan);
        // The scan button is shown and wired only in debug mode; a scanned code with a ws
        // parameter is handled by onEvent(GGScanResultEvent).
        if (AppUtils.isDebugMode) {
            mDebugScan.setVisibility(View.VISIBLE);
            mDebugScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    extras.putString("comeFrom", "GGScanner");
                    Router.from(getActivity()).withExtras(extras).forResult(SCAN_REQUEST_CODE).toUri("guoguo://go/huoyan");
                }
            });
        }

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh needs all three: hasDisablePullRefreshKey true for the scene,
                // disablePullRefresh false, and the list scrolled to the top.
                return ProDataManager.hasDisablePullRefreshKey(mSceneName) && !disablePullRefresh && !canChildScrollUp();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh runs on a background task so the UI thread is not blocked.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        mCubeXJSViewModel.refresh();
                    }
                });
                // 2秒后结束下拉刷新状态
                TaskExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner ends after a fixed 2000 ms whether or not the refresh has
                        // finished; the null check covers a fragment destroyed within that window.
                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }
                }, 2000);

            }
        });

        // These containers are what addTopData and addBottomData fill.
        mCubeXEngine.setTopLayout(mTopLayout);
        mCubeXEngine.setBottomLayout(mBottomLayout);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.e("CubeXJSFragment_scroll", "列表滚动   dx    " + dx + "    dy    " + dy);
                // Every scroll delta goes to the JS side; the manager is null until onCreate has
                // built the view model.
                if (getCubeXJSManager() != null) {
                    getCubeXJSManager().fireOnListScrollEvent(dx, dy);
                }
            }
        });
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops the JS manager from calling back into a destroyed fragment.
        if (mCubeXJSViewModel != null && mCubeXJSViewModel.getCubeXJSManager() != null) {
            mCubeXJSViewModel.getCubeXJSManager().removeICubxFragmentCallListener();
        }
        executor.shutdownNow();
        // Set to null so posted header and refresh-complete tasks skip it.
        mPtrFrameLayout.clear();
        mPtrFrameLayout = null;
    }

    private boolean canChildScrollUp() {
        return mCubeXEngine.canChildScrollUp();
    }

    @Override
    public JSONArray processData(JSONArray jsonArray) {
        // Stores the array and returns it unchanged.
        mRenderData = jsonArray;
        return jsonArray;
    }

    @Override
    public View customLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.cubex_js_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bus, the lifecycle callbacks and the data observers are registered with each view,
        // as onDestroyView unregisters them, so a view recreated from the back stack gets them
        // again. The guard prevents a second register call on a fragment already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCubeXLifecycle.registerCallbacks(getCurrentFragmentManager());

        // The fragment, not its view, owns these observers, so onDestroyView must remove them
        // explicitly before the next view adds them again.
        mCubeXJSViewModel.getNormalData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object maps) {
                handleArray((JSONArray) maps);
            }

            public void handleArray(@Nullable JSONArray jsonArray) {
                if (jsonArray == null) {
                    return;
                }
                // A null array is ignored; an empty one still reaches setEmpty with empty set to
                // true.
                setEmpty(jsonArray.isEmpty(), processData(jsonArray));
            }
        });

        mCubeXJSViewModel.getTopData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object maps) {
                handleArray((JSONArray) maps);
            }

            public void handleArray(@Nullable JSONArray jsonArray) {
                // Null arrays are passed through to the engine as they are.
                mCubeXEngine.addTopData(jsonArray);
            }
        });

        mCubeXJSViewModel.getBottomData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object maps) {
                handleArray((JSONArray) maps);
            }

            public void handleArray(@Nullable JSONArray jsonArray) {
                mCubeXEngine.addBottomData(jsonArray);
            }
        });
    }

    @Override
    public int customRvResId() {
        return R.id.cubex_js_container;
    }

    @Override
    public int customLoadingResId() {
        return R.id.loading_status_js;
    }

    @Keep
    public String getSceneName() {
        return mSceneName;
    }

    /**
     * Returns null before onCreate has created the view model.
     */
    public CubeXJSManager getCubeXJSManager() {
        if (mCubeXJSViewModel != null) {
            return mCubeXJSViewModel.getCubeXJSManager();
        }
        return null;
    }

    /**
     * The scan text is parsed as a URI and its "ws" query value is kept. Text without that value
     * changes nothing. Once mWsInfo is set, debug mode ignores later protocol updates.
     */
    public void onEvent(GGScanResultEvent event) {
        String content = event.result;
        if (StringUtil.isEmpty(content)) {
            return;
        }

        Uri uri = Uri.parse(content);
        String ws = uri.getQueryParameter("ws");
        if (StringUtil.isEmpty(ws)) {
            return;
        }

        mWsInfo = ws;
        connectWs();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Lifecycle callbacks are registered and unregistered on this manager, so it must return the
     * same manager both times.
     */
    public abstract FragmentManager getCurrentFragmentManager();

    @Override
    public void setEmpty(boolean empty, JSONArray list) {
        // Any non-empty data hides the error view.
        if (!empty) {
            setErrorVisible(false, null);
        }
        // 首次按实际结果设置，之后只在有数据时更新
        if (isFirst) {
            super.setEmpty(empty, list);
            isFirst = false;
        } else {
            if (!empty) {
                super.setEmpty(false, list);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the three data observers added in onViewCreated; the load status observer stays
        // until the fragment is destroyed.
        if (mCubeXJSViewModel != null) {
            mCubeXJSViewModel.getNormalData().removeObservers(this);
            mCubeXJSViewModel.getTopData().removeObservers(this);
            mCubeXJSViewModel.getBottomData().removeObservers(this);
        }

        if (mCubeXLifecycle != null) {
            mCubeXLifecycle.unregisterCallbacks(getCurrentFragmentManager());
        }
        // getDxManager creates a manager if none exists, so the engine router is torn down with
        // every view.
        if (getDxManager() != null) {
            if (getDxManager().getEngineRouter() != null) {
                getDxManager().getEngineRouter().onDestroy();
            }
        }

        // Unregistering here pairs with the guarded register call in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mDxJsNodeTimeRecord != null) {
            CubeXJSManager jsManager = getCubeXJSManager();
            ConcurrentHashMap<String, Object> monitorParams = new ConcurrentHashMap<>();
            if (jsManager != null) {
                monitorParams = jsManager.generateMonitorParams();
            }

            // Each timing is sent as a string: the milliseconds stored in mDxJsNodeTimeRecord at
            // teardown time.
            monitorParams.put("jsWillLoad", String.valueOf(mDxJsNodeTimeRecord.jsWillLoad));
            monitorParams.put("jsDidLoad", String.valueOf(mDxJsNodeTimeRecord.jsDidLoad));
            monitorParams.put("configurationWillDownload", String.valueOf(mDxJsNodeTimeRecord.configWillDownload));
            monitorParams.put("configurationDidDownload", String.valueOf(mDxJsNodeTimeRecord.configDidDownload));
            monitorParams.put("viewDidDisplay", String.valueOf(mDxJsNodeTimeRecord.viewDidDisplay));

            CnintlSLSManager.getInstance().commitWithModule("CN_CubeXJS", "time_profile", monitorParams);
        }


        if (getCubeXJSManager() != null) {
            // The JS manager is destroyed on every view teardown.
            getCubeXJSManager().destroy(false);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCubeXJSViewModel != null) {
            // Every result is forwarded, not only SCAN_REQUEST_CODE.
            mCubeXJSViewModel.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDxChange() {
        super.onDxChange();
        // Debug-only path. It restores the cache and rebuilds a protocol from the values
        // ProDataManager stores for this scene. The protocol is marked non-cached with an empty
        // spm and posted through the base view model.
        if (AppUtils.isDebugMode) {
            ToastUtil.show(getActivity(), "dx变更，自动刷新");
            if (mCubeXJSViewModel != null) {
                mCubeXJSViewModel.restoreCache(mSceneName);
                CubeXProtocolBean bean = new CubeXProtocolBean();
                bean.title = ProDataManager.getTitle(mSceneName);
                bean.navStyleMapping = ProDataManager.getNavStyleMapping(mSceneName);
                bean.isNeedRefresh = ProDataManager.isNeedRefresh(mSceneName);
                bean.disablePullRefresh = ProDataManager.isDisablePullRefresh(mSceneName);
                bean.refreshMapping = ProDataManager.getRefreshMapping(mSceneName);
                bean.utPageName = ProDataManager.getUtPageName(mSceneName);
                bean.supportUTExpo = ProDataManager.getSupportUTExpo(mSceneName);
                bean.getMoreMapping = ProDataManager.getGetMoreMapping(mSceneName);
                bean.orderMapping = ProDataManager.getOrderMapping(mSceneName);
                bean.jsMapping = ProDataManager.getJSMapping(mSceneName);
                bean.pagingMapping = ProDataManager.getPagingMapping(mSceneName);
                bean.isCache = false;
                bean.spm = "";

                mCubeXViewModel.postProtocol(bean);
            }
        }
    }

    public void onEvent(LogObject logObject) {
        // Logs go to the web socket only in debug mode and only after a socket handler exists.
        if (mWebSocketHandler == null || !AppUtils.isDebugMode) {
            return;
        }

        mWebSocketHandler.sendMessage(logObject);
    }
}
