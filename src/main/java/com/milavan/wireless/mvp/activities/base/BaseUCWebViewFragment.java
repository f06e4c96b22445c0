/*
 * Hosts an H5 page in a UC-core WindVane web view inside a fragment, with a title bar, optional
 * pull-to-refresh and status-bar styling that the page URL itself can request. onCreate reads and
 * security-checks the URL from the arguments, refreshes login cookies and builds the web view with
 * its clients, performance hooks and an injected environment object; onCreateView then loads the
 * URL and inflates the layout, and onViewCreated sets up the title bar and refresh handler, so
 * that order must hold. Each navigation passes through the WebViewClientEvent from
 * getWebViewClientEvent, which blocks it, routes it natively, hands it to another app or starts a
 * trusted login. Back presses either go to the page as a cnBack event or pass through a whitelist
 * script check before the host activity is finished.
 */
package com.milavan.wireless.mvp.activities.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.extra.performance2.WVPageTracker;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.ali.user.open.ucc.UccCallback;
import com.alibaba.analytics.core.network.NetworkUtil;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.commonlibrary.base.windvane.BaseUCWebViewClient;
import com.milavan.commonlibrary.base.windvane.CNUCClientImpl;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.GlobalBizHolder;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.app.WeexHyCodes;
import com.milavan.wireless.app.ActivityStackManager;
import com.milavan.wireless.app.HybridCallbackHelper;
import com.milavan.wireless.components.event.LoginSuccessEvent;
import com.milavan.wireless.components.hybrid.windvane.WVUtils;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.components.hybrid.windvane.module.H5Performance;
import com.milavan.wireless.components.hybrid.windvane.monitor.H5PerformanceMonitor;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.constants.GlobalSwitches;
import com.milavan.wireless.core.R;
import com.milavan.wireless.data.jo.SerializableMap;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrCNLogoFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrScrollChecker;
import com.milavan.wireless.utils.RTLManager;
import com.milavan.wireless.utils.RomUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.UrlParamUtil;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.milavan.wireless.widget.view.EmptyResultView;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.orange.OrangeConfig;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DownloadWhiteList;
import unnamed.SingletonProgressDialog;
import unnamed.UtAnalyticsHelper;
import unnamed.WVPerformanceMonitorAdapter;

public class BaseUCWebViewFragment extends WVUCWebViewFragment implements IBaseWebviewInterface {
    /**
     * Key inside the URL options that turns on pull-to-refresh when its value is exactly YES.
     */
    private static final String CAN_PULL_REFRESH = "openPullRefresh";
    public static final String FROM_TAB = "from_tab";
    public static final String FULL_SCREEN = "fullScreen";
    /**
     * Options key read case-insensitively; YES or yes makes any back press finish the activity at
     * once.
     */
    private static final String GO_BACK_FINISH = "back_finish";

    private static final String INPUT_PARAM = "input";
    private static final String MULTI_TERMINAL_TAG = "CNContainer.BaseUCWvFragment";
    private static final String SHOW_TITLEBARA_YES = "YES";
    private static final String STATEBAR_COLOR = "stateBarColor";
    private static final String STATEBAR_STYLE = "stateBarStyle";
    private static final String TAG = "CNC.BUCWVFragment";

    /**
     * Query key whose URL-encoded value carries a nested key=value list of page options, read by
     * processTitleBarParameters.
     */
    private static final String WEBVIEW_OPTIONS = "__webview_options__";
    //返回时直接关闭页面
    private boolean isGoBackFinish = false;
    /**
     * Taken from the arguments in onCreate and handed back to the page through getPageInput.
     */
    private String mInput = "";
    /**
     * Starts as the URL argument, upgraded to https on the online stage; later read for title-bar
     * options, reloads after login, the showProgress check and the back-press whitelist.
     */
    protected String currentUrl = "";
    /**
     * Kept across onCreateView calls so a recreated view hierarchy reuses the same layout and web
     * view without loading the page again.
     */
    private View mRootView;
    protected WVUCWebView mWVUCWebView;
    public RelativeLayout mBrowserFragmentLayout;
    TitleBarView mTitleBarView;
    PtrCNLogoFrameLayout mPtrFrameLayout;
    private boolean mFromTab;

    private BaseUCWebViewClient baseWVWebViewClient;
    private EmptyResultView errorView;
    /**
     * Static, so it is shared by every instance: while true, no fragment of this type starts a
     * pull-to-refresh, whatever its own setting.
     */
    public static volatile boolean COULD_NOT_PULL_REFRESH_FLAG = false;
    private UCWebViewClientEvent mUCWebViewClientEvent;

    private SingletonProgressDialog mProgressDialog;
    /**
     * When true, back presses go to the page as a cnBack event instead of being handled natively;
     * set through setNativeGoBackCatcher.
     */
    private boolean nativeGoBackCatcher = false;
    private String nativeGoBackCatcherContext;

    /**
     * When true, onStop sends a willDisappear event to the page.
     */
    private boolean nativeDisappearCatcher = false;

    private String spmCnt = "";
    private String spmName = "";

    /**
     * Per-instance switch for pull-to-refresh, off until the URL options or a caller enable it
     * through setPullDownRefresh.
     */
    private boolean mPtrFrameLayoutIsOk = false;

    // 主要Url的安全校验结果，false代表不安全
    private boolean mUrlSecurityStatus = true;

    private ViewGroup mFragmentLayout;

    /**
     * Holds the status-bar colour strip once it is added, so setTopBarImmersion adds it at most
     * once per fragment.
     */
    private View mStatusBarSpacer;

    /**
     * Collects load timing: begin is called with the URL in onCreate, the web view creation cost
     * is stored in initWebView, and end is called once progress reaches 100.
     */
    private WebViewAPMTools webViewAPMTools = new WebViewAPMTools();

    @SuppressLint("ValidFragment")
    public BaseUCWebViewFragment(Activity context) {
        super(context);
    }

    public BaseUCWebViewFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are needed for the URL; without them the host activity is finished and the web
        // view is never built.
        final Bundle arguments = this.getArguments();
        // Registration lets onEventMainThread reload the page on login success; the isRegistered
        // check avoids registering twice, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (arguments == null) {
            getActivity().finish();
            return;
        }

        currentUrl = arguments.getString(URL, "");
        // Timing begins with the URL as given, before any https upgrade below.
        webViewAPMTools.begin(currentUrl);

        if (Stage.ONLINE == MilavanApplication.getInstance().getStage()) {
            currentUrl = URLUtils.checkHttpLink2Https(currentUrl);
        }
        // On failure the method stops here, so no cookies are refreshed, no web view is built and
        // onCreateView returns null.
        mUrlSecurityStatus = URLUtils.checkUrlSecurity(this.currentUrl, null, getActivity(), true);

        if (!mUrlSecurityStatus) {
            return;
        }

        // Cookie refresh runs before initWebView and before the first load in onCreateView, so
        // that load already carries current cookies.
        refreshCookie();

        initWebView();

        mProgressDialog = new SingletonProgressDialog(getActivity());
        mInput = arguments.getString(INPUT_PARAM);
        mFromTab = arguments.getBoolean(FROM_TAB);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume so the page can tell when it is shown again.
        WVCallBackContext.fireEvent(mWVUCWebView, "realResume", "");
    }

    private void  refreshCookie() {
        // After the first call in the process sets the static flag, every later call just
        // refreshes cookies; only the first call reads the remote switch, which defaults to
        // "true".
        if (GlobalSwitches.flagEnabled) {
            Login.refreshCookies();
        } else {
            String refreshCookieValue = OrangeConfig.getInstance().getConfig("common", "after_login_cookie_refresh", "true");
            if (!TextUtils.isEmpty(refreshCookieValue) && "true".equals(refreshCookieValue)) {
                // Moves the recorded last refresh time 1,900,000 ms into the past before asking
                // for a refresh.
                LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis() - 1900000L);
                Login.refreshCookies();
            }
            GlobalSwitches.flagEnabled = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Matches the early return in onCreate when the URL failed its security check; the
        // fragment then shows no view.
        if (!mUrlSecurityStatus) {
            return null;
        }

        if (null != mRootView) {
            // A View may have only one parent, so the kept root is detached from its old container
            // before being returned again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
        } else {
            // Called before the load so the mWebView used on the next lines has been obtained.
            getWebView();
            if (null != currentUrl && null != mWebView) {
                // The load starts before the layout is inflated; initViews then attaches
                // mWVUCWebView to the browser container.
                mWebView.loadUrl(currentUrl);
                mWebView.pageTracker.loadUrl(currentUrl);
                MilavanLog.i(TAG, "BaseUCWebViewFragment加载url:" + currentUrl);
            } else {
                TaoLog.d(TAG, "image urls is null");
                MilavanLog.d(TAG, "BaseUCWebViewFragment加载url:image urls is null");
            }

            mRootView = inflater.inflate(getLayoutResId(), container, false);
            MilavanLog.i(TAG, "view create...");

            initViews();
        }
        return mRootView;
    }

    private void buryUrl(String url) {
        // Empty or null URLs are not reported.
        if(TextUtils.isEmpty(url)){
            return;
        }

        // Any failure while parsing or sending is only logged, so tracking never interrupts page
        // loading.
        try {
            HashMap<String, String> arg = new HashMap<String, String>();
            Uri uri = Uri.parse(url);
            arg.put("host", uri.getHost());
            arg.put("url", url);
            UtAnalyticsHelper.sendControlHitMap("Page_CNWebView", "webview_should_start_request", arg);
        } catch (Exception e) {
            Log.d(TAG, "buryUrl: exception:" + e.getMessage());
        }
    }

    /**
     * Subclasses may return another layout, but it must still contain the view ids that initViews
     * looks up.
     */
    protected int getLayoutResId() {
        return R.layout.base_webview_fragment;
    }

    private void initViews() {
        mFragmentLayout = mRootView.findViewById(R.id.webview_fragment_layout);
        mTitleBarView = (TitleBarView) mRootView.findViewById(R.id.webview_titleBarView);
        mBrowserFragmentLayout = (RelativeLayout) mRootView.findViewById(R.id.browser_fragment_layout);
        mPtrFrameLayout = (PtrCNLogoFrameLayout) mRootView.findViewById(R.id.ptr_frame_layout);

        if (mWVUCWebView != null) {
            // Clears the container before adding the web view, so it appears only once inside it.
            mBrowserFragmentLayout.removeAllViews();
            mBrowserFragmentLayout.addView(mWVUCWebView);
        }
        errorView = new EmptyResultView(getActivity());
    }

    //{"stateBarStyle":"white","stateBarColor":"#ffffff"}<{"stateBarStyle":"black","stateBarColor":"#000000"}>
    private void setTopBarImmersion(String value) {
        // The status-bar height and tint manager come from BaseToolBarFragmentActivity, so any
        // other host activity gets no spacer.
        if(getActivity() == null || !(getActivity() instanceof BaseToolBarFragmentActivity)){
            return ;
        }

        if(null == getArguments() || TextUtils.isEmpty(value)){
            return ;
        }

        try{
            // The guard keeps repeated option parsing from stacking several spacer views.
            if (null != mStatusBarSpacer) {
                return;
            }
            View view  = new View(getActivity());
            // Color.parseColor throws on a malformed value such as "white" instead of "#ffffff";
            // the catch below then turns off status-bar tinting instead of adding the strip.
            view.setBackgroundColor(Color.parseColor(value));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ( (BaseToolBarFragmentActivity)getActivity()).mSystemBarTintManager.getConfig().getStatusBarHeight());

            // Index 0 puts the strip above every other child of the fragment layout, at the height
            // of the status bar.
            mFragmentLayout.addView(view, 0, params);
            mStatusBarSpacer = view;
        }catch (Exception e){
            ( (BaseToolBarFragmentActivity)getActivity()).mSystemBarTintManager.setStatusBarTintEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls need the views found in initViews, so they run here rather than in onCreate.
        initTitleBar();
        initPtrFrameLayout();
    }

    protected void initWebView() {
        CNHybridPerformanceModule module = new CNHybridPerformanceModule();
        // Start and end times are written into a module that is stored on the web view tag and
        // reported from onDestroy.
        module.stages.nativeInitStart = System.currentTimeMillis();

        baseWVWebViewClient = new BaseUCWebViewClient(this);
        // The event listener must be attached before the client is installed at the end of this
        // method; subclasses can supply their own by overriding getWebViewClientEvent.
        BaseUCWebViewClient.WebViewClientEvent event = getWebViewClientEvent();
        if (event != null) {
            baseWVWebViewClient.setEventListener(event);
        }
        long ts = 0;
        // A start time is taken only when no web view existed yet, so the init cost below is
        // recorded only for the first creation.
        if (mWVUCWebView == null) {
            ts = System.currentTimeMillis();
        }

        mWVUCWebView = getWebView();
        // The environment script and user-agent change are applied before any page is loaded.
        injectGlobal();
        mWVUCWebView.setTag(R.id.webviewPerformanceTag, module);
        final WVUCWebView webView = mWVUCWebView;
        WVPageTracker pageTracker = webView.pageTracker;
        if (pageTracker != null) {
            pageTracker.initStart(new H5Performance(webView), webView);
            pageTracker.onPageReceivedPerformanceTiming(webView);
        }
        // Forwards resource timings and status codes from the WindVane monitor into the page
        // tracker of this web view, and ends the tracker once a page finishes loading.
        WVMonitorService.registerPerformanceMonitor(new WVPerformanceMonitorAdapter() {
            @Override
            public void didPageFinishLoadAtTime(String url, long time) {
                super.didPageFinishLoadAtTime(url, time);
                if (webView != null && webView.pageTracker != null) {
                    webView.pageTracker.destroy();
                }
            }

            @Override
            public void didResourceStartLoadAtTime(String url, long time) {
                if (webView != null && webView.pageTracker != null) {
                    webView.pageTracker.onResourceStarted(url);
                }
            }

            @Override
            public void didResourceFinishLoadAtTime(String url, long time, String errorMessage, long contentSize) {
                if (webView != null && webView.pageTracker != null) {
                    webView.pageTracker.onResourceFinished(url, 0);
                    webView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
                }

            }

            @Override
            public void didGetResourceStatusCode(String resourceUrl, int statusCode, int originStatusCode, Map<String, String> dataFlowTag, WVPerformanceMonitorInterface.NetStat stat) {
                if (webView != null && webView.pageTracker != null) {
                    // A status of 0 is forwarded as 2, the same value didResourceFinishLoadAtTime
                    // reports for every finished resource.
                    if (statusCode == 0) {
                        webView.pageTracker.onResourceReceivedStatusCode(resourceUrl, null, 2);
                    } else {
                        webView.pageTracker.onResourceReceivedStatusCode(resourceUrl, null, statusCode);
                    }
                }
            }

            @Override
            public void didExitAtTime(String errorMessage, long time) {

            }
        });

        // Example: a start at 1000 ms and an end at 1180 ms store a cost of 180 ms.
        if (ts != 0) {
            long currentTs = System.currentTimeMillis();
            long cost = currentTs - ts;
            webViewAPMTools.setWebViewInitCost(cost);
        }
        UCExtension ucEx = mWVUCWebView.getUCExtension();
        if (ucEx != null) {
            ucEx.setClient(new CNUCClientImpl(this, mWVUCWebView));
            mWVUCWebView.getSettings().setLowPriWpkBid("milavan_jiyun_h5");
        } else {
            MilavanLog.i("CNContainer.BaseUCFragment", "ucExtension is null");
        }

        WVCommonConfig.commonConfig.needZipDegrade = true;

        mWVUCWebView.getSettings().setSavePassword(false);

        // Remote debugging of web contents is switched on only in debuggable builds, and only on
        // API 19 or later where the call exists.
        if ((MilavanApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WVUCWebView.setWebContentsDebuggingEnabled(true);
            }
        }

        setWebViewClient(baseWVWebViewClient);
        setWebchormeClient(new WebChromeClientImpl());
        module.stages.nativeInitEnd = System.currentTimeMillis();
    }

    private void injectGlobal() {
        if (mWVUCWebView == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("window.__gg_environment__={");

        // The score defaults to 60 when none is stored and maps to a level: up to 75 gives 3, up
        // to 90 gives 2, up to 100 gives 1, and above 100 stays 0; so 60 gives 3 and 95 gives 1.
        int deviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        int deviceLevel = 0;
        if (deviceScore <= 75) {
            deviceLevel = 3;
        } else if (deviceScore <= 90) {
            deviceLevel = 2;
        } else if (deviceScore <= 100) {
            deviceLevel = 1;
        }

        String networkType = NetworkUtil.getNetworkType();
        String osType = "Android";
        String deviceModel = Build.MODEL;
        String osVersion = RomUtils.getAndroidVersionName();
        String bizVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();

        HashMap<String, Object> propertyMaps = new HashMap<String, Object>();
        propertyMaps.put("osType", osType);
        propertyMaps.put("deviceLevel", deviceLevel);
        propertyMaps.put("deviceScore", deviceScore);
        propertyMaps.put("deviceModel", deviceModel);
        propertyMaps.put("networkType", networkType);
        propertyMaps.put("bizVersion", bizVersion);    //  业务版本号
        propertyMaps.put("osVersion", osVersion);

        // Every value, numbers included, is written as a quoted string, and HashMap sets no key
        // order, so the page must not rely on either type or order.
        Set<String> names = propertyMaps.keySet();
        for (String name : names) {
            builder.append("\"");
            builder.append(name);
            builder.append("\"");
            builder.append(":");
            builder.append("\"");
            builder.append(propertyMaps.get(name));
            builder.append("\"");
            builder.append(",");
        }
        // Removes the comma after the last pair, giving for example
        // window.__gg_environment__={"osType":"Android",...,"osVersion":"9"}.
        if (builder.toString().contains(",")) {
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        builder.append("}");
        // Injected early so the object already exists when the page scripts run.
        mWVUCWebView.injectJsEarly(builder.toString());

        String UA = mWVUCWebView.getUserAgentString();
        // Appends a marker to the web view's existing user agent rather than replacing it.
        UA = UA + " " + "A2U/x";
        mWVUCWebView.setUserAgentString(UA);
    }

    //titlebar逻辑处理
    private void initTitleBar() {
        // Runs first because the URL options may hide the title bar, change status-bar style, set
        // back-finish and turn on pull-to-refresh.
        processTitleBarParameters();

        String title = "";
        if (null != getArguments()) {
            title = getArguments().getString("title");
        }
        if (TextUtils.isEmpty(title)) {
            mTitleBarView.setTitleRes(R.string.cn_app_name);
        } else {
            mTitleBarView.updateTitle(title);
        }

        // Pages opened from a bottom tab only show the left icon and get no back listener; other
        // pages route a left tap through back(), the same path as the back key.
        if (mFromTab) {
            //底部tab进入的，显示左上角图标
            mTitleBarView.showLeftIcon(true);
        } else {
            mTitleBarView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }

        RTLManager.INSTANCE.makeViewFitRTLMirror(mTitleBarView.getLeftBtn());
    }

    /**
     * open下拉刷新功能
     */
    @Override
    public void setPullDownRefresh(boolean isOk) {
        // Only stored; the handler in initPtrFrameLayout reads it each time a pull starts, so a
        // later call still takes effect.
        this.mPtrFrameLayoutIsOk = isOk;
    }

    protected void initPtrFrameLayout() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when this instance allows it, the shared static veto is
                // off and the page is scrolled to its top.
                if (mPtrFrameLayoutIsOk && !COULD_NOT_PULL_REFRESH_FLAG) {
                    if (mWVUCWebView != null && mWVUCWebView.getView() != null) {
                        return mWVUCWebView.getView().getScrollY() <= 0 && PtrScrollChecker.checkContentCanBePulledDown(frame, mWVUCWebView, header);
                    } else {
                        return PtrScrollChecker.checkContentCanBePulledDown(frame, mWVUCWebView, header);
                    }
                }
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新
                mWVUCWebView.reload();
                // The refresh indicator is closed right after reload is requested, not when the
                // page finishes.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    private void processTitleBarParameters() {
        try {
            Uri uri = Uri.parse(currentUrl);
            String optionValue = uri.getQueryParameter(WEBVIEW_OPTIONS);

            if(TextUtils.isEmpty(optionValue)){
                String fragment = uri.getEncodedFragment();
                String query = uri.getEncodedQuery();
                if (null != fragment && fragment.contains("?")) {
                    String[] fragmentString = fragment.split("\\?", 2);
                    if (fragmentString.length > 1) {
                        query = fragmentString[1];
                    } else {
                        query = "";
                    }
                }else if(query == null) {
                    query = "";
                }

                Map<String, String> paramsMap = UrlParamUtil.saxURLParams(query);
                optionValue = paramsMap.get(WEBVIEW_OPTIONS);
            }

            if(TextUtils.isEmpty(optionValue)){
                return;
            }

            // getQueryParameter has already decoded once; this second UTF-8 decode lets the
            // options carry their own encoded '&' and '=', e.g.
            // fullScreen%3DYES%26back_finish%3Dyes becomes fullScreen=YES&back_finish=yes.
            optionValue =  URLDecoder.decode(optionValue, "UTF-8");
            Map<String, String> paramsMap = UrlParamUtil.saxURLParams(optionValue);
            String fullScreen = paramsMap.get(FULL_SCREEN);
            String fullScreenV2 = paramsMap.get(FULL_SCREEN +"V2");
            String statusBarStyle = paramsMap.get(STATEBAR_STYLE);
            String staBarColor = paramsMap.get(STATEBAR_COLOR);
            // Either fullScreen or fullScreenV2 equal to YES, case-sensitive, hides the title bar.
            if ((SHOW_TITLEBARA_YES.equals(fullScreen) || SHOW_TITLEBARA_YES.equals(fullScreenV2)) && mTitleBarView != null) {
                mTitleBarView.setVisibility(View.GONE);
            }

            setStatusBarMode(statusBarStyle);
            setTopBarImmersion(staBarColor);
            String goBackFinish = paramsMap.get(GO_BACK_FINISH);
            //返回时是否直接关闭页面
            if(SHOW_TITLEBARA_YES.equalsIgnoreCase(goBackFinish)){
                this.isGoBackFinish = true;
            }

            //是否需要下拉刷新
            String canPullRefresh = paramsMap.get(CAN_PULL_REFRESH);
            if (SHOW_TITLEBARA_YES.equals(canPullRefresh)) {
                setPullDownRefresh(true);
            }

        } catch (Exception e) {
            MilavanLog.e(TAG, "titlebar parse exception");
        }
    }

    private void setStatusBarMode(String style){
        if(getActivity() == null || !(getActivity() instanceof BaseToolBarFragmentActivity)){
            return ;
        }

        try {
            BaseToolBarFragmentActivity activity = (BaseToolBarFragmentActivity)getActivity();
            // "white" sets mode false and "dark" or "black" sets it true; any other or missing
            // style leaves the activity as it is.
            if ("white".equals(style)) {
                activity.setActionBarMode(false);
            } else if ("dark".equals(style) || "black".equals(style)) {
                activity.setActionBarMode(true);
            }
        }catch (Exception e){
            e.printStackTrace();
            MilavanLog.e(TAG, e.getMessage());
        }
    }

    //隐藏titlebar
    public void hideTitleBar() {
        if (null != mTitleBarView) {
            mTitleBarView.setVisibility(View.GONE);
        }
    }

    //显示titlebar
    public void showTitleBar() {
        if (null != mTitleBarView) {
            mTitleBarView.setVisibility(View.VISIBLE);
        }
    }

    //更新标题
    public void updateTitle(String title) {
        if (null != mTitleBarView) {
            mTitleBarView.updateTitle(title);
        }
    }

    @Override
    public TitleBarView getTitleBarView() {
        return mTitleBarView;
    }

    //加载指定url
    public void loadUrl(String url) {
        if (mWVUCWebView != null) {
            mWVUCWebView.loadUrl(url);
        }
    }

    @Override
    public void loginSuccess() {

        // The stored URL is checked again before it is reloaded after login.
        boolean securityStatus = URLUtils.checkUrlSecurity(this.currentUrl, null, getActivity(), true);

        if (mWVUCWebView != null && securityStatus) {
            mWVUCWebView.loadUrl(currentUrl);
        }
    }

    @Override
    public void loginFailure() {
    }

    @Override
    public void showDialog() {
        // A page opened with showProgress=false in its query never shows the progress dialog.
        if(!TextUtils.isEmpty(currentUrl)){
            Uri uri = Uri.parse(currentUrl);
            String showProgress = uri.getQueryParameter("showProgress");
            if (!TextUtils.isEmpty(showProgress) && "false".equals(showProgress)) {
                return;
            }
        }

        // The dialog is touched only while the activity is alive and not finishing.
        if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog.showDialog();
        }
    }

    @Override
    public void hideDialog() {
        if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Stops login-success events from reaching this instance once it is being destroyed.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        //统计h5性能数据
        handleStatisticPerformance();
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismissDialog();
        }
        if (null != baseWVWebViewClient) {
            baseWVWebViewClient.release();
        }
    }

    /**
     * 统计h5性能
     */
    private void handleStatisticPerformance() {
        // Reports the timing module stored on the web view in initWebView, if present.
        if(mWVUCWebView == null || mWVUCWebView.isDestroied()){
            return ;
        }

        Object tag = mWVUCWebView.getTag(R.id.webviewPerformanceTag);
        if(tag != null  && tag instanceof  CNHybridPerformanceModule){
            CNHybridPerformanceModule module = (CNHybridPerformanceModule)tag;
            MilavanLog.i(MULTI_TERMINAL_TAG, "handleStatisticPerformance: " + JSON.toJSONString(module));
            H5PerformanceMonitor.handleStatisticData(module);
        }
    }

    /**
     * 空页面
     */
    @Override
    public void loadErrorView() {
        if (errorView != null) {
            // Only in the global business mode does the error view get a reload action, which
            // loads currentUrl again.
            if (GlobalBizHolder.getInstance().isInGlobalBiz()
            ) {
                errorView.showState(4097, new EmptyResultView.ReloadListener() {
                    @Override
                    public void reload() {
                        loadUrl(currentUrl);
                    }
                });
            } else {
                errorView.showState(4097, null);
            }
            mWVUCWebView.getWvUIModel().setErrorView(errorView);
        }
    }

    /**
     * Returns the navigation and load callbacks given to BaseUCWebViewClient in initWebView;
     * subclasses may override it, and a null result leaves no listener attached.
     */
    public BaseUCWebViewClient.WebViewClientEvent getWebViewClientEvent() {
        return new BaseUCWebViewClient.WebViewClientEvent() {
            @Override
            public boolean onShouldOverrideUrlLoading(WebView webView, final String s) {
                MilavanLog.i(TAG, "onShouldOverrideUrlLoading url:"+s);

                final WVUCWebView wvucWebView = (WVUCWebView) (webView);
                if (wvucWebView != null && wvucWebView.pageTracker != null) {
                    wvucWebView.pageTracker.shouldOverrideUrlLoading(wvucWebView, s);
                }

                // Returning true cancels the navigation, so a URL that fails the outer-URL check
                // is never loaded.
                if(!URLUtils.isSafeOuterUrl(s)){
                    return true;
                }

                // URLs matching a native schema are never loaded in the page: they are routed
                // in-app, passed to the Alipay app or opened by another app, and any exception
                // still cancels the load.
                if (URLUtils.matchNativeSchema(s)) {
                    try {
                        if (s.startsWith(GuoGuoRouterUrls.TAOBAO_WW_DIALOG_URL)){
                            // 旺信入口
                            return startWXMessage(s);
                        } else {
                            switch (s) {
                                case GuoGuoRouterUrls.TAOBAO_WW_DIALOG_URL: {
                                    return BaseUCWebViewFragment.this.startWXMessage(s);
                                }
                                case GuoGuoRouterUrls.GUOGUO_PREFIX: {
                                    Router.from(getActivity()).toUri(s);
                                    return true;
                                }
                                case GuoGuoRouterUrls.ALIPAY_START_APP_URL: {
                                    BaseUCWebViewFragment.this.startAlipayApp(s);
                                    return true;
                                }
                                default: {
                                    Uri uri = Uri.parse(s);
                                    tryInvokeApp(uri);
                                }
                            }
                        }

                        return true;
                    } catch (Exception e) {
                        Log.d(TAG, "onShouldOverrideUrlLoading: error：" + e.getMessage());
                        return true;
                    }
                } else {
                    // Downloads are handed to an external viewer only when the URL starts with a
                    // whitelist entry and the remote jump_out_download switch is "true", the
                    // default.
                    boolean jumpOutDownload = false;
                    final String config = OrangeConfig.getInstance().getConfig("common", "jump_out_download", "true");
                    for (String url : DownloadWhiteList.getJumpOutDownloadWhiteList()) {
                        if (s.startsWith(url)) {
                            jumpOutDownload = true;
                            break;
                        }
                    }
                    if (jumpOutDownload && config.equals("true")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            //
                        }
                    }

                    // A login host URL starts a trusted login instead of loading: success
                    // refreshes the page, failure goes back in history or closes the page.
                    try {
                        URI uri = new URI(s);
                        if (WVUtils.isLoginUrl(uri.getHost())) {
                            CnmSsoLogin.trustLoginToTaobao(BaseUCWebViewFragment.this.getActivity(), new UccCallback() {
                                @Override
                                public void onSuccess(String s, Map map) {
                                    ToastUtil.show(getContext(), "免登成功");
                                    wvucWebView.refresh();
                                    Log.d(TAG, "onShouldOverrideUrlLoading onSuccess: " + wvucWebView.getUrl());
                                }

                                @Override
                                public void onFail(String s, int i, String s1) {
                                    ToastUtil.show(getContext(), "免登失败" + "   " + s + "     " + i + "    " + s1);
                                    BaseUCWebViewFragment.this.webViewBackOrFinish();
                                }
                            });
                            return true;
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Every remaining URL loads in the web view only when it passes the security
                    // check; a failing URL is cancelled.
                    return !URLUtils.checkUrlSecurity(s, null, getActivity(), true);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                MilavanLog.i(TAG, "onPageStarted url=" + s);
                WVUCWebView wvucWebView = (WVUCWebView) (webView);
                if (wvucWebView != null && wvucWebView.pageTracker != null) {
                    wvucWebView.pageTracker.onPageStarted(wvucWebView, s);
                }

                //记录上报webview请求信息
                buryUrl(s);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                MilavanLog.i(TAG, "onReceivedError errorCode=" + errorCode + "description=" + description + "failingUrl=" + failingUrl);
                WVUCWebView wvucWebView = (WVUCWebView) (webView);
                if (wvucWebView != null && wvucWebView.pageTracker != null) {
                    wvucWebView.pageTracker.onPageReceivedError(wvucWebView, description, errorCode);
                }

                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("errorCode", String.valueOf(errorCode));
                paramsMap.put("errorMsg", description);
                paramsMap.put("arg1", failingUrl);
                paramsMap.put("module", "CNH5Container");
                paramsMap.put("point", "onReceivedError");
                // Load errors are sent with error code, description and failing URL.
                CnintlSLSManager.getInstance().sendLog(paramsMap, null);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                MilavanLog.i(TAG, "onPageFinished url=" + url);
                WVUCWebView wvucWebView = (WVUCWebView) (webView);
                if (wvucWebView != null && wvucWebView.pageTracker != null) {
                    wvucWebView.pageTracker.onPageFinished(wvucWebView, url);
                }

                // Page completion is passed to the optional listener and to the host activity when
                // it implements IWebPageLoadingCallback.
                if (null != mUCWebViewClientEvent) {
                    mUCWebViewClientEvent.onInnerPageLoaded(webView, url);
                }

                Activity topMilavanActivity = getActivity();
                if(topMilavanActivity != null && topMilavanActivity  instanceof IWebPageLoadingCallback) {
                    ((IWebPageLoadingCallback)topMilavanActivity).onPageLoadingFinish(url);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                MilavanLog.i(TAG, "onReceivedSslError error=" + sslError.toString());

                Map<String, String> paramsMap = new HashMap<String, String>();
                // SSL errors are logged under the same point name as load errors, with the web
                // view's current URL.
                paramsMap.put("errorMsg", sslError.toString());
                paramsMap.put("arg1", webView.getUrl());
                paramsMap.put("module", "CNH5Container");
                paramsMap.put("point", "onReceivedError");
                CnintlSLSManager.getInstance().sendLog(paramsMap, null);
            }
        };
    }

    private void tryInvokeApp(Uri uri) {
        // A URL with no scheme cannot be resolved to an app and is ignored.
        if (null == uri || TextUtils.isEmpty(uri.getScheme())) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        try {
            // Whitelisted schemes open in a new task; all others are also kept out of recents. A
            // missing target app only produces a log line.
            if (invokeInNewTaskWhiteList(uri.getScheme())) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }

            startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "tryInvokeApp: error：" + e.getMessage());

        }
    }

    private boolean invokeInNewTaskWhiteList(String scheme) {
        // The whitelist is a JSON array of schemes in remote config, defaulting to ["taobaolite"];
        // unparsable or null config means no scheme is whitelisted.
        String config = OrangeConfig.getInstance().getConfig("common", "invoke_app_new_task_white_list", "[\"taobaolite\"]");
        List<String> whiteList;
        try {
            whiteList = JSON.parseArray(config, String.class);
        } catch (Exception e) {
            whiteList = new ArrayList<>();
        }

        if (null == whiteList) {
            return false;
        }

        return whiteList.contains(scheme);
    }

    private void startAlipayApp(String url) {
        try {
            Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(alipayIntent);
        } catch (Exception e) {
            MilavanLog.e("guoguowebview", "not found alipay activity");
        }
    }

    @Override
    public void setComeBackHandlerId(String s) {
        // Do nothing
    }

    @Override
    public void setComeBackHandlerCallback(String s) {
        // Do nothing
    }

    @Override
    public void setComeBackHandler(boolean b, String handlerId) {
        // Do nothing
    }

    @Override
    public void setNativeGoBackCatcherId(String s) {
    }

    @Override
    public void setNativeGoBackCatcherCallback(String s) {
    }

    @Override
    public void setNativeGoBackCatcher(boolean isNative, String callback) {
        nativeGoBackCatcher = isNative;
        // The callback string is stored, but back() sends its cnBack event without it.
        nativeGoBackCatcherContext = callback;
    }

    @Override
    public void setNativeDisAppearCatcher(boolean openDisAppearCatcher,String callback) {
        nativeDisappearCatcher = openDisAppearCatcher;
    }

    private void back() {
        // With the catcher on, the page receives a success payload on cnBack and decides what to
        // do; native navigation does not run.
        if (nativeGoBackCatcher) {
            // h5 cnBack
            Map<String, Object> stringObjectMap = new HashMap<>();
            Object hyCallBackOptionInfo = HybridCallbackHelper.getCallBackOption(
                    WeexHyCodes.WEEX_HY_SUCCESS,
                    stringObjectMap,
                    null, true, null);
            String result = JSON.toJSONString(hyCallBackOptionInfo);
            WVCallBackContext.fireEvent(mWVUCWebView, "cnBack", result);
        } else {
            onNormalBackPressed();
        }

        // Runs after either path, so the JS bridge is enabled again after every back press.
        handleWVJsBridge();
    }

    /**
     * 白名单内的页面调用js方法wvBackClickEvent
     */
    public void onNormalBackPressed() {
        // Only whitelisted URLs are asked through script; all others go straight to the native
        // back handling.
        boolean urlInWhileList = URLUtils.urlInWhiteListWhenBackPressed(currentUrl);
        if (urlInWhileList) {
            // JavaScript is enabled before asking, since defaultNormalBackPressed may have
            // disabled it on an earlier press.
            mWVUCWebView.getSettings().setJavaScriptEnabled(true);
            ValueCallback<String> resultCallback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String returnValue) {
                    // Only when the callback receives exactly "true" is the press given to the
                    // page as wvBackClickEvent; any other result, including the script's own
                    // 'false', falls back to native handling.
                    if (("true".equals(returnValue)) && mWVUCWebView != null) {
                        WVStandardEventCenter.postNotificationToJS(mWVUCWebView, "wvBackClickEvent", null);
                    } else {
                        defaultNormalBackPressed();
                    }
                }
            };
            /**
             * 根据js方法，来判断是否要执行后续方法
             */
            mWVUCWebView.evaluateJavascript("(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()", resultCallback);
        } else {
            defaultNormalBackPressed();
        }
    }

    private void defaultNormalBackPressed() {
        // Short-circuit order matters: a back-finish option closes the activity first, then the
        // web view gets a chance through onBackPressed, and only when that returns false is
        // JavaScript disabled and the activity finished.
        if (!interceptBackPressed() && getWebView() != null && !getWebView().isDestroied() && !onBackPressed()) {
            if(mWVUCWebView != null && !mWVUCWebView.isDestroied()){
                mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                mWVUCWebView.clearFocus();
            }

            if(getActivity() != null && !getActivity().isFinishing()){
                getActivity().finish();
            }
        }
    }

    /**
     * Used after a failed trusted login: it steps back in web history if possible, otherwise
     * disables JavaScript and finishes the activity; a destroyed web view leaves both untouched.
     */
    private void webViewBackOrFinish() {
        if (getWebView() != null && !getWebView().isDestroied()) {
            if (getWebView() != null && getWebView().canGoBack()) {
                getWebView().goBack();
                return;
            }

            if (mWVUCWebView != null && !mWVUCWebView.isDestroied()) {
                mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                mWVUCWebView.clearFocus();
            }

            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    /**
     * 返回时直接关闭页面
     *
     * @return 是否拦截返回事件
     */
    private boolean interceptBackPressed() {
        if (this.isGoBackFinish) {
            // Closes the page on the first back press without stepping through web history.
            getActivity().finish();
            return true;
        }

        return false;
    }

    private void handleWVJsBridge() {
        //重新启用WVJsBridge
        WVJsBridge.getInstance().setEnabled(true);
    }

    private boolean startWXMessage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Everything after the first '?' is split on '&' and then on '='. A bare key maps to
            // "", a to_user value is Base64-decoded as GBK into userNick, and other pairs go into
            // EServiceParam; e.g. ?to_user=X&a=1&flag gives {a:1, flag:""} plus the nick.
            if (url.contains("?")) {
                // 解析出参数部分
                int firstIndex = url.indexOf("?");
                if (firstIndex >= 0) {
                    String params = url.substring(firstIndex + 1);
                    if (!TextUtils.isEmpty(params)) {
                        String[] paras = params.split("&");
                        if (paras.length > 0) {
                            Bundle extras = new Bundle();
                            SerializableMap serializableMap = new SerializableMap();
                            Map<String, String> eserviceParams = new HashMap<>();
                            boolean hasUser = false;
                            for (String item : paras) {
                                // For a pair like a=b=c only a and b are kept.
                                String[] pair = item.split("=");
                                if (pair.length > 0) {
                                    if (pair.length == 1) {
                                        eserviceParams.put(pair[0], "");
                                    } else {
                                        if (pair[0].equals("to_user") && !TextUtils.isEmpty(pair[1])) {
                                            byte[] bytes = Base64.decode(pair[1], Base64.NO_WRAP);
                                            String user = null;
                                            try {
                                                user = new String(bytes, "GBK");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                                // A failed GBK decode stops parsing and reports that
                                                // no page was opened.
                                                return false;
                                            }
                                            extras.putString("userNick", user);
                                            hasUser = true;
                                        } else {
                                            eserviceParams.put(pair[0], pair[1]);
                                        }
                                    }
                                }
                            }
                            // The message page opens only when a to_user value was present;
                            // otherwise false is returned.
                            if (hasUser) {
                                serializableMap.setMap(eserviceParams);
                                extras.putSerializable("EServiceParam", serializableMap);
                                Router.from(getActivity()).withExtras(extras)
                                        .toUri(GuoGuoRouterUrls.WX_MESSAGE);
                                return true;
                            } else {
                                Log.e(TAG, "No user passed from FBT.");
                                return false;
                            }
                        }
                    }
                }
            }
        }
        Log.w(TAG, "No WangXin page started.");
        return false;
    }

    public void setUCWebViewClientEvent(UCWebViewClientEvent event) {
        mUCWebViewClientEvent = event;
    }

    /**
     * Forwards loading progress to the APM timer and to the optional listener set through
     * setUCWebViewClientEvent.
     */
    public class WebChromeClientImpl extends WVUCWebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            MilavanLog.i(TAG, "onProgressChanged " + i);

            // Progress of 100 or more ends the load timing that onCreate began.
            if (null != webViewAPMTools && i >= 100) {
                webViewAPMTools.end();
            }

            if (null != mUCWebViewClientEvent) {
                mUCWebViewClientEvent.onProgressChanged(webView, i);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG, "CnRtbAdController onShowFileChooser: ");
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    /**
     * Delivered on the main thread by EventBus's naming rule while the fragment is registered,
     * between onCreate and onDestroy; a login anywhere reloads the current page.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        if (null != mWVUCWebView) {
            mWVUCWebView.reload();
        }
    }

    @Override
    public String getPageInput() {
        return mInput;
    }

    @Override
    public void hideLeftButton() {
        if (null != mTitleBarView &&
                mTitleBarView.getLeftBtn() != null) {
            mTitleBarView.getLeftBtn().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed here and goes through the same back() path as the
        // title-bar button; other keys are left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return false;
    }

    @Override
    public void measureEndRender() {
    }

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    @Override
    public void setSpmCnt(String pageName, String spm) {
        spmCnt = spm;
        spmName = pageName;
        // Page name and spm are updated separately, and an empty value leaves the current one
        // untouched; the spm is sent with the a312p. prefix.
        if(!TextUtils.isEmpty(spmName)) {
            UtAnalyticsHelper.updatePageName(this, pageName);
        }
        if(!TextUtils.isEmpty(spm)) {
            UtAnalyticsHelper.updatePageSpm(this, "a312p." + spm);
        }
    }

    @Override
    public void setAliasName(String aliasName) {
        ActivityStackManager.getInstance().updatePageName(aliasName, getActivity());
    }

    @Override
    public View getBrowserContentView() {
        return mBrowserFragmentLayout;
    }

    @Override
    public String getCurrentUrl() {
        return this.currentUrl;
    }

    @Override
    public void onStop() {
        // The event is sent before super.onStop, only when the page turned it on through
        // setNativeDisAppearCatcher.
        if(nativeDisappearCatcher) {
            WVCallBackContext.fireEvent(mWVUCWebView, "willDisappear", "");
        }
        super.onStop();
    }
}
