/*
 * Drives one CubeX page: on creation it starts a load timer, reads the scene name, data and corner
 * config from the arguments, binds observers to a fragment-scoped view model, queries it and
 * registers for resource-center force refreshes. Protocol data from the view model configures the
 * engine (load-more, layout direction, scrolling, page name) and the analytics SPM values. Its nav
 * style then picks a list background from a URL, a drawable name or a color. Render data reaches
 * the subclass through setEmpty and server data through serverDataBack. Lifecycle callbacks
 * re-query when refresh is enabled, report page appear and disappear, and drop observers with the
 * view, adding them again when a new view is created.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.cubex.CubeXAdapterHost;
import com.milavan.wireless.cubex.js.ICubxFragmentCallListener;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.mvvm.data.CubeXJSBottomConfigData;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModelV2;
import com.milavan.wireless.cubex.utils.ProDataManager;
import com.milavan.wireless.cubex.utils.RouteEventCache;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.res.ResUtil;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import unnamed.ColorUtil;
import unnamed.ContextFeatureGate;
import unnamed.GradientDrawableFactory;
import com.milavan.wireless.cubex.utils.CubeXKeys;

/**
 * Implements ConfigRefreshListener so a resource-center force refresh re-queries, and
 * ICubxFragmentCallListener so outside callers can set the list background or scroll to the
 * bottom.
 */
public abstract class BaseCubeXFragment extends Fragment implements ConfigRefreshListener, ICubxFragmentCallListener {

    /**
     * Prefix for the fallback page name when the protocol has no utPageName: scene "orders" gives
     * "Page_cubex_orders".
     */
    public static final String CN_CUBEX_SPM_PAGE = "Page_cubex_";

    /**
     * Read from the "sceneName" argument in initData; it keys the data query, the force-refresh
     * registration, the fallback page name and failure reports.
     */
    @Keep
    protected String mSceneName;

    protected String mData;

    /**
     * Built during field initialization through initEngine, so the engine exists before onCreate
     * runs; subclasses override initEngine to supply their own host.
     */
    protected CubeXAdapterHost mCubeXEngine = initEngine();

    protected CubeXViewModelV2 mCubeXViewModel;

    /**
     * Taken from the protocol; when true, a later onResume or a fragment shown again re-queries
     * the data.
     */
    protected boolean isNeedRefresh;

    protected boolean isUseOrder;

    /**
     * Stays true until a protocol value overwrites it.
     */
    protected boolean disablePullRefresh = true;

    /**
     * Set only when the protocol has getMoreMapping; otherwise the previous value stays.
     */
    protected int beginPageNum;

    protected CubeXJSBottomConfigData mConfig;

    /**
     * When true, setNavStyle parses the configured color as given and skips the light-background
     * substitution.
     */
    protected boolean isSelfDarkModeBg;
    /**
     * When true, the background color goes onto the root view as a gradient drawable instead of
     * onto the engine.
     */
    protected boolean isDXJS;

    protected View mRootView;

    protected String mPageName;
    /**
     * Empty until the first protocol value arrives with needSpm set; while empty, appear and
     * disappear report nothing.
     */
    protected String mSpmCntValue;

    protected boolean needSpm = true;

    private String mLoadingTxt;

    private static final String TAG = "CubeXFragment";

    /**
     * elapsedRealtime taken when the load timer starts; the page load time is measured from it.
     */
    private long start;
    private long end;

    private BroadcastReceiver mCalculateReceiver;
    /**
     * Set in onDestroyView and cleared in onViewCreated, so observers are bound again only after
     * they were removed.
     */
    private boolean mObserversRemoved;
    protected int pageSize;
    protected boolean canLoadMore;

    /**
     * False until the first onResume, which skips the re-query because onCreate has already
     * queried.
     */
    private boolean isFirstInit;
    private boolean reverseLayout;

    private String mRealPageName;

    private String mRealPageClassName;

    /**
     * identityKey, expireTime and reqParam are only stored by setRequestDataAndExpireTime and
     * handed to the view model in initData, so they must be set before onCreate.
     */
    private String identityKey;

    private long expireTime;

    private JSONObject reqParam;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer starts first so the measured time includes setup; initData must precede
        // getData, which needs the view model and scene name, and the listener is added last so it
        // registers under the scene name from the arguments.
        startCalculate();
        initData();
        getData();
        addResourceCenterForceRefreshListener();
    }

    private void addResourceCenterForceRefreshListener() {
        ServiceLocator.INSTANCE.getResource().addForceRefreshListener(mSceneName, getActivity(), this);
    }

    private void removeResourceCenterForceRefreshListener() {
        ServiceLocator.INSTANCE.getResource().removeForceRefreshListener(mSceneName, getActivity(), this);
    }

    protected CubeXAdapterHost initEngine() {
        return new CubeXAdapterHost();
    }

    /**
     * Measures page load time: a local broadcast "ACTIVITY_FRAGMENT_VISIBLE_ACTION" with status 1
     * and a page_name equal to this class's full or simple name commits the elapsed time, then the
     * receiver unregisters so only the first match counts.
     */
    private void startCalculate() {
        mRealPageName = getClass().getName();
        mRealPageClassName = getClass().getSimpleName();
        start = SystemClock.elapsedRealtime();
        mCalculateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String pageName = intent.getStringExtra("page_name");
                String valueType = intent.getStringExtra("type");
                int status = intent.getIntExtra("status", 0);
                // For a subclass com.x.Foo, page_name "Foo" or "com.x.Foo" matches; a missing
                // status reads as 0 and is ignored.
                if (status == 1 && (TextUtils.equals(mRealPageName, pageName) || TextUtils.equals(mRealPageClassName, pageName))) {
                    if (TextUtils.equals(mRealPageName, DefaultCubeXFragment.class.getName()) && !TextUtils.isEmpty(mSceneName)) {
                        // the default fragment reports its load time under the scene name
                        mRealPageName = mSceneName;
                    }
                    MilavanLogger.i("CubeXDataManager", mRealPageName + " page finish in " + (SystemClock.elapsedRealtime() - start));
                    CubeXAppMonitor.commitPageLoadTime(SystemClock.elapsedRealtime() - start, mRealPageName, valueType);
                    // The receiver removes itself here; onDestroy removes it as well for the case
                    // where no matching broadcast arrived.
                    if (mCalculateReceiver != null) {
                        LocalBroadcastManager.getInstance(ServiceLocator.INSTANCE.getEnv().getApplication()).unregisterReceiver(mCalculateReceiver);
                    }
                }

            }
        };
        LocalBroadcastManager.getInstance(ServiceLocator.INSTANCE.getEnv().getApplication()).registerReceiver(mCalculateReceiver,
                new IntentFilter("ACTIVITY_FRAGMENT_VISIBLE_ACTION"));
    }

    private void initData() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes and keeps its data.
        this.mCubeXViewModel = ViewModelProviders.of(this).get(CubeXViewModelV2.class);
        mCubeXViewModel.setRequestDataAndExpireTime(reqParam,identityKey,expireTime);
        if (getArguments() != null) {
            mSceneName = getArguments().getString("sceneName");
            mData = getArguments().getString("data");
            // The config holds the corner radii for rounded backgrounds; when absent mConfig stays
            // null and backgrounds are not rounded.
            if (getArguments().getSerializable("keyConfig") != null) {
                mConfig = (CubeXJSBottomConfigData) getArguments().getSerializable("keyConfig");
            }
        }
        initViewModel();
    }

    public abstract JSONArray processData(JSONArray data);

    public abstract void setEmpty(boolean isEmpty, JSONArray data);

    /**
     * Hook that receives each server data value, which may be null; the default does nothing.
     */
    public void serverDataBack(JSONObject serverData) {

    }

    private void initViewModel() {
        if (this.mCubeXViewModel != null) {
            // Observers use this fragment as lifecycle owner, so LiveData delivers values only
            // while the fragment is started and stops on destroy.
            mCubeXViewModel.getRenderData().observe(this, new Observer<JSONArray>() {

                @Override
                public void onChanged(@Nullable JSONArray jsonArray) {
                    // Null and empty arrays both count as empty; the array itself is still passed
                    // on.
                    setEmpty(jsonArray == null || jsonArray.isEmpty(), jsonArray);
                }
            });
            mCubeXViewModel.getServerData().observe(this, new Observer<JSONObject>() {
                @Override
                public void onChanged(@Nullable JSONObject jsonObject) {
                    serverDataBack(jsonObject);
                }
            });
            mCubeXViewModel.getProtocolData().observe(this, new Observer<CubeXProtocolBean>() {
                @Override
                public void onChanged(@Nullable CubeXProtocolBean protocolBean) {
                    if (protocolBean != null) {
                        try {
                            // If multiLangTitleKey names a string resource, the localized string
                            // becomes the title; a missing key or a non-positive resource id falls
                            // back to the protocol title.
                            if (getActivity() instanceof CubeXJSActivity) {
                                String multiLangTitleKey = protocolBean.pagingMapping != null
                                        ? protocolBean.pagingMapping.getString("multiLangTitleKey") : null;
                                if (!TextUtils.isEmpty(multiLangTitleKey)) {
                                    int stringId = ResUtil.getResourceId(ResUtil.ResType.String, multiLangTitleKey);
                                    if (stringId > 0) {
                                        ((CubeXJSActivity) getActivity()).initTitleBar(getResources().getString(stringId));
                                    } else {
                                        ((CubeXJSActivity) getActivity()).initTitleBar(protocolBean.title);
                                    }
                                } else {
                                    ((CubeXJSActivity) getActivity()).initTitleBar(protocolBean.title);
                                }
                            }
                            // These flags are overwritten on every protocol value, unlike the
                            // mapping-based fields below, which keep their old value when their
                            // mapping is absent.
                            isNeedRefresh = protocolBean.isNeedRefresh;
                            disablePullRefresh = protocolBean.disablePullRefresh;
                            if (protocolBean.orderMapping != null) {
                                isUseOrder = protocolBean.orderMapping.getBooleanValue(CubeXKeys.USER_ORDER);
                            }
                            if (protocolBean.getMoreMapping != null) {
                                beginPageNum = protocolBean.getMoreMapping.getIntValue(CubeXKeys.BEGIN_PAGE_NUM);
                                pageSize = protocolBean.getMoreMapping.getIntValue(CubeXKeys.PAGE_SIZE);
                                canLoadMore = protocolBean.getMoreMapping.getBooleanValue(CubeXKeys.LOAD_MORE);
                            }
                            if (protocolBean.pagingMapping != null) {
                                reverseLayout = protocolBean.pagingMapping.getBooleanValue(CubeXKeys.REVERSE_LAYOUT);
                            }
                            if (!TextUtils.isEmpty(protocolBean.utPageName)) {
                                mPageName = protocolBean.utPageName;
                            } else {
                                mPageName = CN_CUBEX_SPM_PAGE + mSceneName;
                            }
                            // Applies the nav style with the full screen height;
                            // onContainerHeightChanged applies it again later for the latest
                            // protocol.
                            handleNavStyle(protocolBean, DensityUtil.getScreenMetrics().heightPixels);
                            JSONObject getItemMapping = protocolBean.getMoreMapping;
                            // Load-more is enabled only when the mapping exists and its flag is
                            // true.
                            mCubeXEngine.setLoadMoreEnabled(getItemMapping != null && canLoadMore);
                            mCubeXEngine.setPageName(mPageName);
                            mCubeXEngine.setSupportUTExpo(protocolBean.supportUTExpo);
                            mCubeXEngine.onProtocolData(protocolBean);
                            mCubeXEngine.setReverseLayout(reverseLayout);
                            if (protocolBean.pagingMapping != null) {
                                mCubeXEngine.setCanScrollVertically(!protocolBean.pagingMapping.getBooleanValue(CubeXKeys.DISABLE_RV_SCROLL));
                            }
                            // The first SPM registers the route, reports a page appear and sets
                            // page properties; a later, different SPM re-registers and updates the
                            // properties without a new appear.
                            if (needSpm) {
                                if (TextUtils.isEmpty(mSpmCntValue)) {
                                    mSpmCntValue = protocolBean.spm;
                                    RouteEventCache.register(mPageName, mSpmCntValue);
                                    UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity());
                                    updatePageProperties();
                                } else {
                                    if (!mSpmCntValue.equals(protocolBean.spm)) {
                                        mSpmCntValue = protocolBean.spm;
                                        RouteEventCache.register(mPageName, mSpmCntValue);
                                        updatePageProperties();
                                    }
                                }
                            } else {
                                // With SPM reporting off, only this one page name gets a fixed
                                // route registration.
                                if (TextUtils.equals(mPageName, "Page_CNHome_Top")) {
                                    RouteEventCache.register(mPageName, "a312p.7906039");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while applying the protocol is reported as failure
                            // 1001 under the scene name and logged; fields set before the
                            // exception keep their new values.
                            CubeXAppMonitor.commitFail(mSceneName, null, "CubeX_Fragment_Model", 1001,
                                    e.getMessage());
                            MilavanLogger.e("CubeXDataManager", "getProtocolsInfo error" + e.getMessage());
                        }
                    }
                }
            });
        }

    }


    /**
     * Re-applies the nav style from the latest protocol value; does nothing before the view model
     * exists or before any protocol arrives.
     */
    protected void onContainerHeightChanged(int height) {
        if (mCubeXViewModel == null) {
            return;
        }
        CubeXProtocolBean value = mCubeXViewModel.getProtocolData().getValue();
        if (value != null) {
            handleNavStyle(value, height);
        }
    }

    private void handleNavStyle(CubeXProtocolBean protocolBean, int requestHeight) {
        // Picks the version-matched entry from navStyleMapping; a null result leaves the text size
        // and background unchanged.
        JSONObject navStyleData = ProDataManager.matchVersionStrategy(protocolBean.navStyleMapping);
        if (navStyleData != null) {
            mCubeXEngine.setTextSize(navStyleData);
            setCubexJsListBackground(navStyleData);
        }
    }

    /**
     * With neither URL set, a native drawable name wins, otherwise the color. With a URL, the
     * dark-mode URL is used when the feature gate is on and it is a valid URL, then the normal
     * URL, then the color. Example: only the dark-mode URL set and the gate off leaves the normal
     * URL empty, so the color is applied.
     */
    @Override
    public void setCubexJsListBackground(JSONObject data) {

        final boolean enable = ContextFeatureGate.INSTANCE.isFeatureEnabled(getActivity());


        if (TextUtils.isEmpty(data.getString(CubeXKeys.LIST_BG_URL)) && TextUtils.isEmpty(data.getString(CubeXKeys.DARK_MODE_LIST_BG_URL))) {
            if (!TextUtils.isEmpty(data.getString(CubeXKeys.LIST_BG_NATIVE_NAME))) {
                String listBgNativeName = data.getString(CubeXKeys.LIST_BG_NATIVE_NAME);
                setCubexJsBgByResName(listBgNativeName);
            } else {
                setNavStyle(data);
            }
        } else {
            final String listBgUrl = data.getString(CubeXKeys.LIST_BG_URL);
            final String listDarkModeBgUrl = data.getString(CubeXKeys.DARK_MODE_LIST_BG_URL);
            if (enable && !TextUtils.isEmpty(listDarkModeBgUrl) && URLUtils.isURL(listDarkModeBgUrl)) {
                setCubexJsBg(listDarkModeBgUrl, data);
            } else if (!TextUtils.isEmpty(listBgUrl) && URLUtils.isURL(listBgUrl)) {
                setCubexJsBg(listBgUrl, data);
            } else {
                setNavStyle(data);
            }
        }
    }

    //回到底部-外部触发
    @Override
    public void scrollToBottom(){
        // Does nothing when no engine exists.
        if(mCubeXEngine != null){
             mCubeXEngine.scrollToBottom();
        }
    }

    /**
     * An empty name or one that matches no drawable leaves the background unchanged.
     */
    private void setCubexJsBgByResName(String resName) {
        if (TextUtils.isEmpty(resName)) {
            return;
        }
        int drawableId = ResUtil.getResourceId(ResUtil.ResType.Drawable, resName);
        if (drawableId <= 0) {
            return;
        }
        mCubeXEngine.setBackgroundDrawable(getResources().getDrawable(drawableId));
    }

    private void setCubexJsBg(String url, final JSONObject data) {

        // The image loads asynchronously; the result is applied on the UI thread, and a failure is
        // only logged.
        ImageLoaderSupport.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String url) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or recycled bitmap, or a view not yet created, is skipped; with
                        // mConfig set, the corners are rounded using its dp radii converted to
                        // pixels.
                        if (bitmap != null && !bitmap.isRecycled() && mRootView != null) {
                            final Bitmap newBitmap = mConfig != null ? BitmapUtils.getRoundedCornerBitmap(
                                    bitmap,
                                    ServiceLocator.INSTANCE.getDevice().dp2px(mConfig.topLeftRadiusNp),
                                    ServiceLocator.INSTANCE.getDevice().dp2px(mConfig.topRightRadiusNp),
                                    ServiceLocator.INSTANCE.getDevice().dp2px(mConfig.bottomLeftRadiusNp),
                                    ServiceLocator.INSTANCE.getDevice().dp2px(mConfig.bottomRightRadiusNp)
                            ) : bitmap;
                            final BitmapDrawable drawable = new BitmapDrawable(newBitmap);
                            mRootView.setBackground(drawable);
                            // The engine is made transparent so the image on the root view shows
                            // through.
                            mCubeXEngine.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                MilavanLogger.e("DXJSBG_ERROR", throwable.getMessage());
            }
        });
    }

    /**
     * Requires mConfig to be non-null; the radii are passed in the order top-left, top-right,
     * bottom-left, bottom-right.
     */
    private GradientDrawable getGradientDrawable(int color) {
        return GradientDrawableFactory.create(color, color, 0,
                new float[]{DensityUtil.dp2px(getContext(), mConfig.topLeftRadiusNp),
                        DensityUtil.dp2px(getContext(), mConfig.topRightRadiusNp),
                        DensityUtil.dp2px(getContext(), mConfig.bottomLeftRadiusNp),
                        DensityUtil.dp2px(getContext(), mConfig.bottomRightRadiusNp)});
    }

    /**
     * The color string is first looked up as a color resource name; if none exists, a "#" is
     * prefixed and it is parsed as hex, e.g. "FF0000" becomes "#FF0000". Unless isSelfDarkModeBg
     * is set, an enabled feature gate replaces any color except "#00000000" with the light
     * background resource. A malformed color throws, is caught and logged, and the background
     * stays unchanged.
     */
    protected void setNavStyle(JSONObject navStyleData) {
        try {
            if (navStyleData == null || TextUtils.isEmpty(navStyleData.getString(CubeXKeys.LIST_BG_COLOR))) {
                return;
            }
            String config_color = navStyleData.getString(CubeXKeys.LIST_BG_COLOR);
            String token_color = getTokenColor(config_color);
            int parsColor = 0;
            if (!TextUtils.isEmpty(token_color)) {
                parsColor = Color.parseColor(token_color);
            } else {
                if (config_color != null && !config_color.startsWith("#")) {
                    config_color = "#" + config_color;
                }
                if (isSelfDarkModeBg) {
                    parsColor = Color.parseColor(config_color);
                } else {
                    if (!ContextFeatureGate.INSTANCE.isFeatureEnabled(getActivity()) || TextUtils.equals("#00000000", config_color)) {
                        parsColor = Color.parseColor(config_color);
                    } else {
                        parsColor = getResources().getColor(R.color.cn_background_color_light);
                    }
                }
            }
            // In DXJS mode, the root view gets a gradient drawable with rounded corners when
            // mConfig exists and square corners otherwise; in other modes the engine's background
            // color is set.
            if (isDXJS) {
                if (mConfig != null) {
                    GradientDrawable gradientDrawable = getGradientDrawable(parsColor);
                    if (mRootView != null) {
                        mRootView.setBackground(gradientDrawable);
                    }
                } else {
                    GradientDrawable gradientDrawable = GradientDrawableFactory.create(parsColor,
                            parsColor, 0, new float[]{0, 0, 0, 0});
                    if (mRootView != null) {
                        mRootView.setBackground(gradientDrawable);
                    }
                }
            } else {
                mCubeXEngine.setBackgroundColor(parsColor);
            }
        } catch (Exception e) {
            MilavanLogger.e("CubeXDataManager", "setNavStyle error" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only marks initialization; later resumes re-query when refresh is
        // enabled. Each resume reports a page appear.
        if (!isFirstInit) {
            isFirstInit = true;
        } else {
            if (isNeedRefresh) {
                getData();
            }
        }
        appear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding reports a disappear; showing reports an appear and re-queries when refresh is
        // enabled.
        if (hidden) {
            disappear();
        } else {
            appear();
        }

        if (!hidden && isNeedRefresh) {
            getData();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change delivered here re-queries the data.
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        disappear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the force-refresh listener, so the fragment no longer re-queries on force
        // refresh once its view is gone.
        removeResourceCenterForceRefreshListener();
        if (mCubeXViewModel != null) {
            mCubeXViewModel.getRenderData().removeObservers(this);
            mCubeXViewModel.getServerData().removeObservers(this);
            mCubeXViewModel.getProtocolData().removeObservers(this);
            // Marks the observers as removed so onViewCreated binds them again for a new view.
            mObserversRemoved = true;
        }
        if (mCubeXEngine != null) {
            mCubeXEngine.onDestroy();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view created again after onDestroyView observes anew, so it gets the current data.
        if (mObserversRemoved) {
            mObserversRemoved = false;
            initViewModel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the load-timer receiver for the case where no matching broadcast arrived.
        if (mCalculateReceiver != null) {
            LocalBroadcastManager.getInstance(ServiceLocator.INSTANCE.getEnv().getApplication()).unregisterReceiver(mCalculateReceiver);
        }
    }

    /**
     * Queries by scene name and argument data; does nothing before initData has created the view
     * model.
     */
    public void getData() {
        if (mCubeXViewModel != null) {
            mCubeXViewModel.queryInfoWithKey(mSceneName, mData, getActivity());
        }

    }

    public void setLoadingText(String text) {
        mLoadingTxt = text;
    }

    public CubeXAdapterHost getCubeXEngine() {
        return mCubeXEngine;
    }

    /**
     * Forwards to the view model; does nothing before onCreate has created it.
     */
    public void setRequestRenderData(JSONObject data) {
        if (mCubeXViewModel != null) {
            mCubeXViewModel.setRequestRenderData(data);
        }
    }

    /**
     * Only stores the values; initData hands them to the view model, so calls after onCreate do
     * not reach it.
     */
    public void setRequestDataAndExpireTime(JSONObject data, String identityKey, long expireTime) {
        this.reqParam = data;
        this.identityKey = identityKey;
        this.expireTime = expireTime;
    }

    /**
     * Reports only once an SPM value exists and SPM reporting is on; exceptions are ignored so
     * analytics cannot break lifecycle callbacks.
     */
    public void appear() {
        try {
            if (!TextUtils.isEmpty(mSpmCntValue) && needSpm) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity());
                updatePageProperties();
            }
        } catch (Exception e) {

        }
    }

    public void disappear() {
        try {
            if (!TextUtils.isEmpty(mSpmCntValue) && needSpm) {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
                updatePageProperties();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Treats the configured string as a color resource name; resource id 0 means no such resource,
     * and the empty result makes setNavStyle parse the string as a literal color.
     */
    private String getTokenColor(String color) {
        int resId = ResUtil.getResourceId(ResUtil.ResType.Color, color);
        if (resId == 0) {
            return "";
        }

        return ColorUtil.toHexString(getContext().getResources().getColor(resId));
    }

    private void updatePageProperties() {
        // The tracked page name is the runtime subclass's simple name, and both spm-cnt and
        // spm-url carry the current SPM value.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(getActivity(), getClass().getSimpleName());
        Map<String, String> pageProperties = new HashMap<>();
        pageProperties.put("spm-cnt", mSpmCntValue);
        pageProperties.put("spm-url", mSpmCntValue);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), pageProperties);
    }

    /**
     * Re-queries on any force refresh, whatever the config item.
     */
    @Override
    public void onForceRefresh(@NonNull CNResourceConfigItem cnResourceConfigItem) {
        getData();
    }
}
