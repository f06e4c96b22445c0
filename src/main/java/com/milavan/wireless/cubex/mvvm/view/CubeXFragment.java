/*
 * Loads a CubeX page's data through a fragment-scoped ViewModel and renders it into a RecyclerView
 * through a CubeXRecyclerController. onCreate starts a load timer, reads the scene name, data and
 * dynamic params from the arguments, subscribes to the ViewModel's render and protocol LiveData,
 * then requests data unless a subclass opts out. The protocol observer sets up the title, paging
 * flags, UT page name, list styling and spm. The render observer switches between the empty state
 * and the list, passing the data through the subclass's processData. Lifecycle callbacks report UT
 * page appear and disappear, and re-request data when the protocol asks for refresh.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cubex.CubeXRecyclerController;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModel;
import com.milavan.wireless.cubex.utils.RenderDataBinder;
import com.milavan.wireless.cubex.utils.RouteEventCache;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.res.ResUtil;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.milavan.wireless.cubex.utils.CubeXKeys;

public abstract class CubeXFragment extends Fragment {

    /**
     * Argument key whose string value, when non-empty, is parsed in initData into a JSON object
     * that is sent with every getData request.
     */
    public static final String PARAM_MTOP_DYNAMIC_PARAM  = "mtopDynamicParam";
    private static final String TAG = "CubeXFragment";
    /**
     * Payload taken from getLocalData and passed unchanged to loadDataWithKey on each request.
     */
    private String mData;
    protected CubeXViewModel mCubeXViewModel;
    /**
     * Created with the fragment, so it already exists when onCreateView calls setup and when the
     * protocol and render callbacks use it.
     */
    protected CubeXRecyclerController mCubeXEngine = new CubeXRecyclerController();
    private View mEmptyLayout;
    private TextView mLoadingTv;
    private String mLoadingTxt;
    protected RecyclerView mRecyclerView;
    protected String mSceneName;
    /**
     * These paging values are copied from the protocol's getMoreMapping and orderMapping, and they
     * keep their defaults of 0 and false until a protocol with those mappings arrives.
     */
    protected int beginPageNum;
    protected int pageSize;
    protected boolean canLoadMore;
    protected boolean isUseOrder;

    // ut页面名称前缀
    public static final String CN_CUBEX_SPM_PAGE = "Page_cubex_";
    /**
     * Holds the protocol's utPageName if it has one, otherwise the prefix plus the scene name; for
     * example, scene "order" gives "Page_cubex_order".
     */
    protected String mPageName;

    // 支持mtop 动态参数 json格式
    private JSONObject mtopDynamicParam;

    private long start;
    private long end;
    /**
     * Name used for load-time reporting; it starts as the runtime class name and is switched to
     * the scene name for DefaultCubeXFragment when the matching broadcast arrives.
     */
    private String mRealPageName;
    private BroadcastReceiver mCalculateReceiver;
    /**
     * Set after onDestroyView removes the observers, so the next onCreateView registers them again
     * on the ViewModel that outlives the view.
     */
    private boolean mObserversRemoved;


    //spm值
    protected String mSpmCntValue;

    //是否需要刷新，是否开启首页tab页面更新
    protected boolean isNeedRefresh;
    /**
     * The timer starts first so the measured load time covers setup; initData must run before
     * getData because it creates the ViewModel and fills the scene name, data and params that the
     * request uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startCalculate();
        if (getPresenter() != null){
            getPresenter().setPaused(false);
        }
        initData();
        if (shouldLoadOnCreate()) {
            getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null customLayout selects the default cubex_fragment layout; otherwise the subclass
        // resource ids locate the list, loading and empty views.
        View view = customLayout(inflater,container);
        if (view == null){
            view = inflater.inflate(R.layout.cubex_fragment, container, false);
            mRecyclerView = view.findViewById(R.id.cubex_container);
            mLoadingTv = view.findViewById(R.id.loading_status);
            mEmptyLayout = view.findViewById(R.id.emtpy_cubex_layout);
        }else {
            mRecyclerView = view.findViewById(customRvResId());
            mLoadingTv = view.findViewById(customLoadingResId());
            // With the default customEmptyLoadingLayoutId of 0, findViewById returns null and
            // setEmpty then skips the empty layout.
            mEmptyLayout = view.findViewById(customEmptyLoadingLayoutId());
        }
        // Only text set through setLoadingText before the view is created is applied; later calls
        // just change the field.
        if (!TextUtils.isEmpty(mLoadingTxt)){
            mLoadingTv.setText(mLoadingTxt);
        }
        // Hands over the ViewModel created in onCreate, so onCreate must have run before this
        // point.
        mCubeXEngine.setup(getActivity() ,mCubeXViewModel,mRecyclerView);
        if (mObserversRemoved){
            mObserversRemoved = false;
            initViewModel();
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null){
            getPresenter().setPaused(false);
        }
        // isFirstInit starts false, so the first resume skips a reload because onCreate already
        // requested data; later resumes reload only when the protocol set isNeedRefresh.
        if (!isFirstInit){
            isFirstInit = true;
        }else {
            if (isNeedRefresh){
                getData();
            }
        }
        appear();
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    private boolean isFirstInit;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding reports a UT disappear, and showing reports an appear, then reloads when the
        // latest protocol asked for refresh.
        if (hidden){
            disappear();
        }else {
            appear();
        }
        if (!hidden){
            if (isNeedRefresh){
                getData();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change re-requests data with the same scene name, data and dynamic
        // params.
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        disappear();
        if (getPresenter() != null){
            getPresenter().pause();
        }
    }


    /**
     * Measures the time from creation until a local broadcast reports this page visible, reports
     * that elapsed time with the broadcast's type, then unregisters so it reports only once;
     * onDestroy unregisters it if no match ever came.
     */
    private void startCalculate(){
        mRealPageName = getClass().getName();
        start = SystemClock.elapsedRealtime();
        mCalculateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null){
                    String pageName = intent.getStringExtra("page_name");
                    String type = intent.getStringExtra("type");
                    int status = intent.getIntExtra("status", 0);
                    // A missing status reads as 0, so only broadcasts with status 1 and a
                    // page_name equal to the current mRealPageName count.
                    if (status == 1 && TextUtils.equals(mRealPageName, pageName)){
                        // 单一fragment显示默认名称，通过点击入口跳转场景参数
                        if (TextUtils.equals(mRealPageName, DefaultCubeXFragment.class.getName()) && !TextUtils.isEmpty(mSceneName)){
                            mRealPageName = mSceneName;
                        }
                        MilavanLogger.d(TAG,mRealPageName + " page finish in " + (SystemClock.elapsedRealtime() - start));
                        CubeXAppMonitor.reportPageLoadTime(SystemClock.elapsedRealtime() - start,mRealPageName,type);

                        if (mCalculateReceiver != null){
                            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(mCalculateReceiver);
                        }
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).registerReceiver(mCalculateReceiver, new IntentFilter("ACTIVITY_FRAGMENT_VISIBLE_ACTION"));
    }

    private void initData() {
        // Init ViewModel.
        mCubeXViewModel = ViewModelProviders.of(this).get(CubeXViewModel.class);
        // Without arguments, the scene name, data and dynamic params stay null and the request is
        // made with nulls.
        if (getArguments() != null) {
            mSceneName = getArguments().getString("sceneName");
            mData = getLocalData();
            String mtopDynamicParamStr = getArguments().getString(PARAM_MTOP_DYNAMIC_PARAM);
            if (!TextUtils.isEmpty(mtopDynamicParamStr)){
                mtopDynamicParam = JSONObject.parseObject(mtopDynamicParamStr);
            }
        }
        initViewModel();
    }

    /**
     * Subclasses may supply data from elsewhere; the default reads the "data" argument and relies
     * on initData calling it only when arguments exist.
     */
    protected String getLocalData() {
        return getArguments().getString("data");
    }

    /**
     * Resolves a string resource id by name, or returns -1 for an empty name.
     */
    private int getMultiTitleResId(String multiLangTitle) {
        if (!TextUtils.isEmpty(multiLangTitle)) {
            return ResUtil.getResourceId(ResUtil.ResType.String, multiLangTitle);
        }
        return -1;
    }

    private int setPageTitle(String sceneName) {
        TextUtils.isEmpty(sceneName);
        return -1;
    }

    /**
     * Both observers use the fragment as their lifecycle owner; onDestroyView removes them and
     * onCreateView re-adds them through mObserversRemoved.
     */
    private void initViewModel() {
        if (mCubeXViewModel != null){
            mCubeXViewModel.getRenderData().observe(this, new Observer(){

                @Override
                public void onChanged(@Nullable Object o) {
                    onEmptyChanged((JSONArray) o);
                }

                public void onEmptyChanged(@Nullable JSONArray renderData) {
                    // A null array and an empty array both count as empty.
                    setEmpty(renderData == null || renderData.isEmpty(),renderData);
                }
            });

            mCubeXViewModel.getProtocolData().observe(this, new Observer(){

                @Override
                public void onChanged(@Nullable Object o) {
                    onProtocolChanged((CubeXProtocolBean) o);
                }

                public void onProtocolChanged(@Nullable CubeXProtocolBean cubeXProtocolBean) {

                    // A null protocol is ignored and leaves all derived state unchanged.
                    if (cubeXProtocolBean != null) {
                        try {
                            // The title is set only when the host is a CubeXActivity. The
                            // protocol's multiLangTitle wins over localMapping's multiLangTitle
                            // and is resolved as a string resource name. If neither is present, or
                            // the lookup does not give a positive id, the plain title is used
                            // instead.
                            if (getActivity() instanceof CubeXActivity){
                                if (TextUtils.isEmpty(cubeXProtocolBean.multiLangTitle) &&
                                        (cubeXProtocolBean.localMapping == null || TextUtils.isEmpty(cubeXProtocolBean.localMapping.getString("multiLangTitle")))) {
                                    ((CubeXActivity)getActivity()).initTitleBar(cubeXProtocolBean.title);
                                } else {
                                    int multiResId = -1;
                                    if (!TextUtils.isEmpty(cubeXProtocolBean.multiLangTitle)) {
                                        multiResId = ResUtil.getResourceId(ResUtil.ResType.String, cubeXProtocolBean.multiLangTitle);
                                    } else {
                                        multiResId = ResUtil.getResourceId(ResUtil.ResType.String, cubeXProtocolBean.localMapping.getString("multiLangTitle"));
                                    }
                                    if (multiResId > 0) {
                                        ((CubeXActivity)getActivity()).initTitleBar(getResources().getString(multiResId));
                                    } else {
                                        ((CubeXActivity)getActivity()).initTitleBar(cubeXProtocolBean.title);
                                    }
                                }
                            }

                            // Taken from each new protocol, so the latest protocol decides whether
                            // resume and show reload data.
                            isNeedRefresh = cubeXProtocolBean.isNeedRefresh;
                            // 分页
                            if (cubeXProtocolBean.orderMapping != null) {
                                isUseOrder = cubeXProtocolBean.orderMapping.getBooleanValue(CubeXKeys.USER_ORDER);
                            }
                            if (cubeXProtocolBean.getMoreMapping != null) {
                                beginPageNum = cubeXProtocolBean.getMoreMapping.getIntValue(CubeXKeys.BEGIN_PAGE_NUM);
                                pageSize = cubeXProtocolBean.getMoreMapping.getIntValue(CubeXKeys.PAGE_SIZE);
                                canLoadMore = cubeXProtocolBean.getMoreMapping.getBooleanValue(CubeXKeys.LOAD_MORE);
                            }

                            // 解析ut信息(初始化页面名称)
                            if (!TextUtils.isEmpty(cubeXProtocolBean.utPageName)) {
                                mPageName = cubeXProtocolBean.utPageName;
                            }else{
                                mPageName = CN_CUBEX_SPM_PAGE + mSceneName;
                            }
                            /** 改变页面列表背景色 ***/
                            JSONObject navStyleMapping = cubeXProtocolBean.navStyleMapping;
                            // A color without a leading '#' gets one, so "ffffff" becomes
                            // "#ffffff". An invalid string makes Color.parseColor throw, which
                            // skips the rest of this setup and is reported below.
                            if (navStyleMapping != null){
                                // 设置背景色
                                String listBgColor = navStyleMapping.getString(CubeXKeys.LIST_BG_COLOR);
                                if (!TextUtils.isEmpty(navStyleMapping.getString(CubeXKeys.LIST_BG_COLOR))){
                                    if (!listBgColor.startsWith("#")){
                                        listBgColor = "#" + listBgColor;
                                    }
                                    mCubeXEngine.setRecyclerBackground(Color.parseColor(listBgColor));
                                }
                                //全局适配字体大小
                                mCubeXEngine.applyTextSize(navStyleMapping);
                            }
                            JSONObject loadMoreMapping = cubeXProtocolBean.getMoreMapping;
                            // The load-more scroll listener is enabled only when getMoreMapping
                            // exists and its load-more flag is true.
                            mCubeXEngine.resetScrollListener(loadMoreMapping != null && canLoadMore);
                            // 填充页面名称
                            mCubeXEngine.setPageName(mPageName);
                            mCubeXEngine.onProtocolData(cubeXProtocolBean);
                            if (cubeXProtocolBean.pagingMapping != null){
                                // A missing key reads as false, so vertical scrolling stays
                                // enabled.
                                boolean disableRvScroll = cubeXProtocolBean.pagingMapping.getBooleanValue(CubeXKeys.DISABLE_RV_SCROLL);
                                mCubeXEngine.setScrollVertically(!disableRvScroll);
                            }
                            // 获取spm
                            if (TextUtils.isEmpty(mSpmCntValue)) {
                                mSpmCntValue = cubeXProtocolBean.spm;
                                RouteEventCache.register(mPageName,mSpmCntValue);
                                updataPageProperties();
                                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity());
                            }else{
                                if (!mSpmCntValue.equals(cubeXProtocolBean.spm)){
                                    mSpmCntValue = cubeXProtocolBean.spm;
                                    RouteEventCache.register(mPageName,mSpmCntValue);
                                    updataPageProperties();
                                }
                            }

                        } catch (Exception e) {
                            // Any exception in this block is reported with code 1001 and logged.
                            // Fields assigned before the failure keep their new values.
                            CubeXAppMonitor.reportError(mSceneName, null, "CubeX_Fragment_Model", 1001, e.getMessage());
                            MilavanLogger.e(TAG, "getProtocolsInfo error" + e.getMessage());
                        }
                    }
                }
            });
        }
    }


    /**
     * Dereferences mRecyclerView, so it needs onCreateView to have run. Non-empty data goes to
     * dispatchRenderData unprocessed, with the ViewModel's cache flag, and to setRenderData after
     * processData.
     */
    protected void setEmpty(boolean isEmpty,JSONArray renderData){
        if (isEmpty){
            if (mEmptyLayout != null){
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
            mRecyclerView.setVisibility(View.GONE);
        }else {
            if (mEmptyLayout != null){
                mEmptyLayout.setVisibility(View.GONE);
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            mCubeXEngine.dispatchRenderData(renderData,mCubeXViewModel.fromCache);
            mCubeXEngine.setRenderData(processData(renderData));
        }
    }

    /**
     * Does nothing until initData has created the ViewModel.
     */
    public void getData(){
        if (mCubeXViewModel != null){
            mCubeXViewModel.loadDataWithKey(mSceneName,mData,mtopDynamicParam);
        }
    }

    public RecyclerView getRecyclerView(){
        return  mRecyclerView;
    }

    public void setLoadingText(String loadingTxt){
        this.mLoadingTxt = loadingTxt;
    }

    public CubeXRecyclerController getCubeXEngine(){
        return mCubeXEngine;
    }
    /**
     * Removes the observers, then pauses, detaches and destroys the presenter, then tears down the
     * controller.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCubeXViewModel != null){
            mCubeXViewModel.getRenderData().removeObservers(this);
            mCubeXViewModel.getProtocolData().removeObservers(this);
            mObserversRemoved = true;
        }
        if (getPresenter() != null){
            getPresenter().pause();
            getPresenter().detach();
            getPresenter().onDestroy();
        }
        if (mCubeXEngine != null){
            mCubeXEngine.onDestroy();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver if the visible broadcast never matched; setting it to null
        // means a later call will not try again.
        if (mCalculateReceiver != null){
            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(mCalculateReceiver);
            mCalculateReceiver = null;
        }
    }

    /**
     * Subclasses return false to skip the automatic request in onCreate and call getData
     * themselves.
     */
    public boolean shouldLoadOnCreate() {
        return true;
    }


    /**
     * Forwarded to the ViewModel and ignored before onCreate has created it.
     */
    public void setRequestRenderData(JSONObject requestRenderData){
        if (mCubeXViewModel != null){
            mCubeXViewModel.setRequestRenderData(requestRenderData);
        }
    }

    /**
     * appear and disappear report nothing until an spm is known, and they swallow exceptions so an
     * analytics failure does not reach the lifecycle callback.
     */
    public void appear(){
        try {
            if (!TextUtils.isEmpty(mSpmCntValue)){
                updataPageProperties();
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity());
            }
        }catch (Exception e){

        }
    }

    public void disappear(){
        try {
            if (!TextUtils.isEmpty(mSpmCntValue)){
                updataPageProperties();
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
            }
        }catch (Exception e){

        }
    }

    /**
     * spm-cnt and spm-url both receive the current spm value.
     */
    private void updataPageProperties(){
        // 更新页面名称及spm属性
        if (!TextUtils.isEmpty(mPageName)) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(getActivity(), mPageName);
        }

        Map<String, String> properties = new HashMap<>();
        properties.put("spm-cnt", mSpmCntValue);
        properties.put("spm-url", mSpmCntValue);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), properties);
    }

    /**
     * 刷新列表专用
     * @param renderData
     */
    public void refreshData(List renderData){
        // The JSON string round trip turns any list elements into fastjson objects, which are then
        // bound to templates for the scene and shown through the same path as observed render
        // data.
        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(renderData));
        JSONArray input = RenderDataBinder.bindDxWithData(mSceneName,jsonArray);
        setEmpty(input.isEmpty(),input) ;
    }

    /**
     * Used only when customLayout returns a view, together with customLoadingResId.
     */
    public abstract int customRvResId();

    public abstract int customLoadingResId();

    public abstract View customLayout(LayoutInflater inflater, ViewGroup container);

    public abstract BasePresenter getPresenter();

    /**
     * Applied only to non-empty data before the controller's setRenderData; dispatchRenderData
     * still receives the unprocessed array.
     */
    public abstract JSONArray processData(JSONArray renderData);

    public int customEmptyLoadingLayoutId(){
        return 0;
    }
}
