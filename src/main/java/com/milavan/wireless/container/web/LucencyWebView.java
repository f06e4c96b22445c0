/*
 * Hosts a WindVane UC web view inside a FrameLayout and drives one H5 page through its life. The
 * constructor creates the web view from the host activity, upgrades and checks the URL, refreshes
 * login cookies, configures the view with clients, injected globals and performance hooks, then
 * loads the URL and inflates the layout that holds it. An anonymous client event listener decides
 * for each navigation whether the web view loads it or it is routed to a native page, another app,
 * an external download or a login flow. Back key presses pass through page-side catchers, then web
 * history, and finally finish the activity. A performance module stored as a view tag is stamped
 * at init, filled from page timing, and reported when the view leaves its window.
 */
package com.milavan.wireless.container.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.extra.performance2.WVPageTracker;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ali.user.open.ucc.UccCallback;
import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.WeakReferenceHolder;
import com.milavan.wireless.components.hybrid.windvane.WVUtils;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.components.hybrid.windvane.module.H5Performance;
import com.milavan.wireless.components.hybrid.windvane.monitor.H5PerformanceMonitor;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVHybridRegisterJob;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.constants.GlobalSwitches;
import com.milavan.wireless.core.R;
import com.milavan.wireless.data.jo.SerializableMap;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.mvp.activities.base.IWebPageLoadingCallback;
import com.milavan.wireless.mvp.activities.base.UCWebViewClientEvent;
import com.milavan.wireless.mvp.activities.base.WebViewAPMTools;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.RomUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.widget.view.EmptyResultView;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.orange.OrangeConfig;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UtAnalyticsHelper;
import unnamed.WVPerformanceMonitorAdapter;
import unnamed.DownloadWhiteList;

public class LucencyWebView extends FrameLayout implements IBaseWebviewInterface{
    private static final String TAG = "CNContainer." + LucencyWebView.class.getName();
    public static final String FROM_TAB = "from_tab";
    public static volatile boolean COULD_NOT_PULL_REFRESH_FLAG = false;
    private static final String HIDES_PROGRESS_BAR = "hidesProgressBar";
    private static final String CAN_PULL_REFRESH = "openPullRefresh";
    private static final String MULTI_TERMINAL_TAG = "CNContainer.WebViewDialog";
    private static final String FULL_SCREEN = "fullScreen";
    private static final String SHOW_TITLEBARA_YES = "YES";
    private static final String STATEBAR_STYLE = "stateBarStyle";
    private final static String REFERRER = "referrer";
    private static final String INPUT_PARAM = "input";
    private static final String GO_BACK_FINISH = "back_finish";
    /**
     * Page URL passed to the constructor; init may rewrite it to https, and the security checks,
     * the reload after login, the back-press whitelist and the showProgress query in showDialog
     * all read it.
     */
    protected String currentUrl = "";
    /**
     * Web view wired up by initWebView; after a successful init it is the same object as mWebView.
     * It stays null when the URL failed the security check or no activity exists, which is why
     * most methods test it for null.
     */
    protected WVUCWebView mWVUCWebView;
    private boolean mFromTab;
    private View mRootView;
    private Activity activity;
    /**
     * Created lazily by getWebView, and only when activity is set; the constructor creates it
     * before init, so it can exist even when the URL later fails the check.
     */
    private WVUCWebView mWebView = null;
    /**
     * Last clients given to the setters are remembered here so a web view created later by
     * getWebView receives them as well.
     */
    private WVUCWebViewClient mWebclient = null;
    private WVUCWebChromeClient mChromeClient = null;
    private ProgressBar progressBar;
    FrameLayout ptrFrameLayout;
    public RelativeLayout mBrowserFragmentLayout;
    private EmptyResultView errorView;
    /**
     * loadErrorView installs errorView only while this holds the string "false".
     */
    private String errorViewFlag = "true";
    private LucencyWebViewClient pageClient;
    /**
     * When true, defaultNormalBackPressed finishes the activity at once instead of stepping back
     * through web history.
     */
    private boolean isGoBackFinish = false;
    private String mInput = "";

    /**
     * Set through setNativeGoBackCatcher; when true, handleBackPress hands the back action to the
     * page as a cnBack event and skips native navigation.
     */
    private boolean nativeGoBackCatcher = false;

    private String nativeGoBackCatcherContext;

    private UCWebViewClientEvent mUCWebViewClientEvent;

    private String spmCnt = "";

    private String spmName = "";

    /**
     * Only records the value passed to setPullDownRefresh.
     */
    private boolean mPtrFrameLayoutIsOk = false;

    private int bgColor; // 背景色

    /**
     * Set by init from isUrlSecure; when false, init skips cookies and web view setup and
     * initRootView inflates nothing, leaving this container empty.
     */
    private boolean mUrlSecurityStatus = true; // 是否是安全的 url ， 默认为安全

    private WebViewAPMTools webViewAPMTools = new WebViewAPMTools();

    /**
     * Set once the view leaves its window; webViewBackOrFinish and goBackInWebView do nothing
     * afterwards.
     */
    private boolean detached = false;

    /**
     * Gates the progress bar change in showDialog; when false the bar is left as it is.
     */
    private boolean hideProgressBarEnabled = true;

    /**
     * When true, isUrlSecure returns true without calling URLUtils, which also avoids its cast of
     * the context to Activity.
     */
    private boolean skipUrlSecurityCheck = false;

    public LucencyWebView(@NonNull Context context) {
        super(context);
    }

    /**
     * Order matters: activity must be set before getWebView and init, because web view creation
     * and the later loads use it. A context that is not a FragmentActivity leaves activity null,
     * so getWebView returns null, initWebView stops early, and initRootView only inflates the
     * layout without loading any page.
     */
    public LucencyWebView(@NonNull Context context, String url, int bgColor) {
        super(context);
        this.bgColor = bgColor;
        this.currentUrl = url;

        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
            getWebView();
        }

        init(context);
        initRootView(context);
        MilavanLogger.i(MULTI_TERMINAL_TAG, "init");
    }

    /**
     * Executes the WindVane init job and then the hybrid register job, each with an empty
     * argument, before any other setup in init.
     */
    private void lazyInit() {
        MilavanLogger.i(TAG, "lazyInit H5容器被打开，触发主动初始化wv");
        new WVInitJob().execute("");
        new WVHybridRegisterJob().execute("");
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);

    }

    @Override
    protected void detachViewFromParent(View child) {
        super.detachViewFromParent(child);

    }

    /**
     * Runs before initRootView. On the ONLINE stage an http link is upgraded before the check, so
     * the URL that is checked and later loaded is the upgraded one, while APM timing began with
     * the URL as given. An insecure URL returns here, before cookies are refreshed or the web view
     * is configured.
     */
    private void init(Context context) {
        lazyInit();
        webViewAPMTools.begin(currentUrl);
        if (Stage.ONLINE == MilavanApplication.getInstance().getStage()) {
            currentUrl = URLUtils.checkHttpLink2Https(currentUrl);
        }
        mUrlSecurityStatus = isUrlSecure(currentUrl);
        if (!mUrlSecurityStatus) {
            MilavanLogger.i(MULTI_TERMINAL_TAG, "url is not security");
            return;
        }
        refreshCookie();
        initWebView();
    }

    /**
     * The first call in the process, while GlobalSwitches.flagEnabled is false, may backdate the
     * last cookie refresh before refreshing, but only when the remote config value is exactly
     * "true" (its default). The flag is then set either way, so each later container only calls
     * Login.refreshCookies.
     */
    private void refreshCookie() {
        if (!GlobalSwitches.flagEnabled) {
            String evolveCookie = OrangeConfig.getInstance().getConfig("common", "after_login_cookie_refresh", "true");
            if (!TextUtils.isEmpty(evolveCookie) && "true".equals(evolveCookie)) {
                // 30 * 60 * 1000 + 100000 = 1,900,000 ms, so the recorded last refresh lies 31 min
                // 40 s before now.
                LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis() - 30 * 60 * 1000 - 100000);
                Login.refreshCookies();
            }
            GlobalSwitches.flagEnabled = true;
        } else {
            Login.refreshCookies();
        }
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initRootView(Context context) {
        // Only the first call loads the page and inflates the layout; a later call with a root
        // view already present only detaches mRootView from its parent. The URL load is issued
        // before inflation, and initViews then moves the web view into the browser container.
        if (!mUrlSecurityStatus) {
            return;
        }
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();

            if (null != parent) {
                parent.removeView(mRootView);
            }
        } else {
            // 预加载
            getWebView();

            if (currentUrl != null && mWebView != null) {
                mWebView.loadUrl(currentUrl);
                // The page tracker receives the same URL so its load tracking starts with this
                // request.
                mWebView.pageTracker.loadUrl(currentUrl);
                MilavanLogger.i(TAG, "BaseUCWebViewFragment加载url:" + currentUrl);
            } else {
                TaoLog.d(TAG, "image urls is null");
                MilavanLogger.d(TAG, "BaseUCWebViewFragment加载url:" + "image urls is null");
            }


            // Inflating with this as parent attaches the layout to this view and returns this view
            // itself, so mRootView refers to the container and the lookups in initViews search its
            // children.
            mRootView = LayoutInflater.from(context).inflate(R.layout.widget_cn_dx_webview_view, this);
            MilavanLogger.i(TAG, "view create...");
            initViews();
        }
    }

    /**
     * Sends an analytics hit with the URL and its host for every page start; empty URLs are
     * skipped and any exception while parsing or sending is swallowed.
     */
    private void buryUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            HashMap<String, String> propertiesMap = new HashMap<String, String>();
            propertiesMap.put("host", uri.getHost());
            propertiesMap.put("url", url);
            UtAnalyticsHelper.sendControlHitMap("Page_CNWebView", "webview_should_start_request",
                    propertiesMap);
        } catch (Exception e) {

        }
    }

    /**
     * Needs mRootView from the inflate. The browser container is emptied first so the web view is
     * its only child, and the background color is applied only when a web view exists. The error
     * view is created here but installed only by loadErrorView.
     */
    private void initViews() {
        progressBar = mRootView.findViewById(R.id.webview_progress_bar);
        ptrFrameLayout = mRootView.findViewById(R.id.ptr_frame_layout);

        mBrowserFragmentLayout = mRootView.findViewById(R.id.browser_fragment_layout);
        if (mWVUCWebView != null) {
            mBrowserFragmentLayout.removeAllViews();
            mBrowserFragmentLayout.addView(mWVUCWebView);
            mBrowserFragmentLayout.setBackgroundColor(bgColor);
        }

        errorView = new EmptyResultView(getContext());
    }

    /**
     * Wires the web view: page client with event listener, injected globals, performance module
     * and tracker, monitor, UC settings and debugging, and finally both clients. Returns early,
     * without clients, when no web view can be created.
     */
    protected void initWebView() {
        CNHybridPerformanceModule performanceModule = new CNHybridPerformanceModule();
        performanceModule.stages.nativeInitStart = System.currentTimeMillis();

        pageClient = new LucencyWebViewClient(getContext(), this, activity);
        LucencyWebViewClient.WebViewClientEvent e = getWebViewClientEvent();
        if (e != null) {
            pageClient.setEventListener(e);
        }

        // Timing starts only while no web view has been wired yet, which holds on the first call;
        // recordInitCost then covers the setup up to the monitor registration.
        long lastTime = 0;
        if (mWVUCWebView == null) {
            lastTime = System.currentTimeMillis();
        }

        if (mWebView != null) {
            mWebView.getCurrentUrl();
            // The pre-created web view gets the _cn_preload_active flag both by early injection
            // and by evaluation in its current document.
            mWebView.injectJsEarly("javascript:window._cn_preload_active=true");
            mWebView.evaluateJavascript("javascript:window._cn_preload_active=true");
        }

        mWVUCWebView = mWebView; // webview赋值

        if (mWVUCWebView == null) {
            MilavanLogger.i(TAG, "preinit: pre webview is null,new web");
            mWVUCWebView = getWebView();
        }


        // Without an activity there is no web view, so everything below, including the clients, is
        // skipped.
        if (mWVUCWebView == null) {
            return;
        }

        mWVUCWebView.setStatusBarImmersive(true);

        // 将全局环境信息注入到js头部
        injectGlobal();

        // This tag is what handleStatisticPerformance reports and what the monitor's timing
        // callback fills; nativeInitStart was stamped above and nativeInitEnd is stamped at the
        // end of this method.
        mWVUCWebView.setTag(R.id.webviewPerformanceTag, performanceModule);
        WVPageTracker pageTracker = mWVUCWebView.pageTracker;
        if (pageTracker != null) {
            pageTracker.initStart(new H5Performance(mWVUCWebView), mWVUCWebView);
            pageTracker.onPageReceivedPerformanceTiming(mWVUCWebView);
        }

        // Registers, on every initWebView call, a monitor tied to this web view with the global
        // monitor service.
        WVMonitorService.registerPerformanceMonitor(new WebViewPerformanceMonitor(mWVUCWebView));

        if (lastTime != 0) {
            lastTime = (System.currentTimeMillis() - lastTime);
            webViewAPMTools.recordInitCost(lastTime);
        }
        // The UC client and the font settings apply only when the UC extension is available; the
        // minimum font size becomes 4.
        UCExtension ext = mWVUCWebView.getUCExtension();
        if (null != ext) {
            ext.setClient(new LucencyWebUCClient(this, mWVUCWebView,activity));
            WebSettings setting = mWVUCWebView.getSettings();
            setting.setLowPriWpkBid("");
            setting.setMinimumFontSize(4);
        }

        //将离线资源加中的zip都加入到降级异常
        WVCommonConfig.commonConfig.needZipDegrade = true;

        // 禁用 输入密码保存功能
        mWVUCWebView.getSettings().setSavePassword(false);

        // Remote debugging of page contents is turned on only for debuggable builds on API 19 and
        // above.
        if ((ServiceLocator.INSTANCE.getEnv().getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && Build.VERSION.SDK_INT >= 19) {
            WVUCWebView.setWebContentsDebuggingEnabled(true);
        }

        // Clients are set last and through the setters, so mWebclient and mChromeClient keep them
        // for any later getWebView call.
        setWebViewClient(pageClient);
        setWebchormeClient(new CnChromeClient());
        performanceModule.stages.nativeInitEnd = System.currentTimeMillis();

    }

    /**
     * Builds the window.__gg_environment__ object from device data, injects it early, then appends
     * " A2U/x" to the user agent; each call reads the current agent, so each call appends the
     * suffix again.
     */
    private void injectGlobal (){
        if (mWVUCWebView == null){
            return;
        }

        // 设备性能评分 deviceScore
        String deviceModel = android.os.Build.MODEL;
        String androidVersionName = RomUtils.getAndroidVersionName();


        // With no stored score the default 60 is used, which lands in the lowest tier and gives
        // deviceLevel 3.
        int score = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        // Scores above 100 match no branch and keep deviceLevel 0. Example: 85 fails the first
        // test and passes the second, giving 2; 95 gives 1.
        int deviceLevel = 0;
        if (score <= 75) { // 75 及以下 低端
            deviceLevel = 3;
        } else if (score <= 90) { // 75 ~ 90 中端
            deviceLevel = 2;
        } else if (score <= 100) { // 90 ~ 100 高端
            deviceLevel = 1;
        }
        String bizVersion = SharedPreUtils.getInstance().getCurrentEditionVersion(); // 当前app的业务版本
        String osType = "Android";

        StringBuilder globalJs = new StringBuilder("");
        globalJs.append("window.__gg_environment__={");
        Map<String, Object> params = new HashMap<>();
        params.put("osType", osType); // 操作系统类型
        params.put("deviceLevel", deviceLevel); // 设备性能等级 1：高端机 2：中端机 3：低端机
        params.put("deviceScore", score); // 设备性能分数
        params.put("deviceModel", deviceModel); // 设备型号
        params.put("bizVersion", bizVersion); // 业务版本号
        params.put("osVersion", androidVersionName); // OS 版本号

        // Every value is written as a quoted string, numbers included, and HashMap order is not
        // fixed, e.g. {"osType":"Android","deviceLevel":"3",...}.
        Set<String> kSet = params.keySet();
        for (String k : kSet) {
            globalJs.append("\"").append(k).append("\"").append(":")
                    .append("\"").append(params.get(k)).append("\"").append(",");
        }
        // The loop leaves a comma after the last pair; lastIndexOf finds that trailing one because
        // nothing is appended after it.
        if (globalJs.toString().contains(",")){
            globalJs.deleteCharAt(globalJs.lastIndexOf(","));
        }
        globalJs.append("}");
        mWVUCWebView.injectJsEarly(globalJs.toString());

        String ua = mWVUCWebView.getUserAgentString() + " A2U/x";
        mWVUCWebView.setUserAgentString(ua);

    }

    @Override
    public void setPullDownRefresh(boolean canPullRefresh) {
        mPtrFrameLayoutIsOk = canPullRefresh;
    }


    /**
     * 提供给外部webview的数据，直接调用loadurl
     *
     * @param url
     */
    public void loadUrl(String url) {
        // Loads the given URL directly and leaves currentUrl unchanged; does nothing if no web
        // view has been wired.
        if (mWVUCWebView != null) {
            mWVUCWebView.loadUrl(url);
        }
    }

    @Override
    public void loginSuccess() {
        // Reloads currentUrl, not the web view's present URL, and only if it passes the security
        // check again.
        boolean urlSecure = isUrlSecure(currentUrl);
        if (mWVUCWebView != null && urlSecure) {
            mWVUCWebView.loadUrl(currentUrl);
        }
    }

    @Override
    public void loginFailure() {

    }

    /**
     * Requires the view's context to be an Activity unless the skip flag is set, because of the
     * cast. Used at init, after login and as the final navigation check.
     */
    private boolean isUrlSecure(String currentUrl) {
        if (skipUrlSecurityCheck){
            return true;
        }
        return URLUtils.checkUrlSecurity(currentUrl, null, (Activity) getContext(), true);
    }


    @Override
    public void showDialog() {
        // A hierarchical currentUrl with showProgress=false returns before touching the progress
        // bar; opaque URLs have no query to read and skip this test. Otherwise the bar is set GONE
        // while enabled and the activity is not finishing.
        if (!TextUtils.isEmpty(currentUrl)) {
            Uri url = Uri.parse(currentUrl);
            if (!url.isOpaque()) {
                String showProgress = url.getQueryParameter("showProgress");
                if (!TextUtils.isEmpty(showProgress) && "false".equals(showProgress)) {
                    return;
                }
            }
        }
        if (hideProgressBarEnabled && progressBar != null && activity != null && !activity.isFinishing()) {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public void hideDialog() {

    }


    /**
     * Called from onDetachedFromWindow; reports the module tagged in initWebView, including any
     * timing the monitor callback filled, and skips destroyed views or a missing tag.
     */
    private void handleStatisticPerformance() {
        if (null != mWVUCWebView && !mWVUCWebView.isDestroied()) {
            Object tag = mWVUCWebView.getTag(R.id.webviewPerformanceTag);
            if (null != tag && tag instanceof CNHybridPerformanceModule) {
                CNHybridPerformanceModule module = (CNHybridPerformanceModule)tag;
                MilavanLogger.i(MULTI_TERMINAL_TAG, "handleStatisticPerformance: " + JSON.toJSONString(module));
                // 上报数据
                H5PerformanceMonitor.handleStatisticData(module);
            }
        }
    }

    @Override
    public void loadErrorView() {
        if (errorView != null && TextUtils.equals("false", errorViewFlag) && mWVUCWebView != null && mWVUCWebView.getWvUIModel() != null) {
            mWVUCWebView.getWvUIModel().setErrorView(errorView);
        }
    }

    @Override
    public void measureEndRender() {
    }

    /**
     * webView处理Client
     *
     * @return
     */
    public LucencyWebViewClient.WebViewClientEvent getWebViewClientEvent() {
        // Returns a new listener on each call; initWebView installs it on pageClient. Its
        // callbacks feed the page tracker, route navigations, close the loading mask and notify
        // page-load listeners.
        return new LucencyWebViewClient.WebViewClientEvent() {
            // Returning true keeps the web view from loading url. Checks run in order: outer-URL
            // safety, native schemas, the external-download whitelist, login hosts, and finally
            // the general security check, whose result decides every URL that reaches it.
            @Override
            public boolean onShouldOverrideUrlLoading(WebView webView, String url) {
                MilavanLogger.i(MULTI_TERMINAL_TAG, "onShouldOverrideUrlLoading url:" + url);

                final WVUCWebView wvView = (WVUCWebView) webView;
                if (wvView != null && wvView.pageTracker != null) {
                    wvView.pageTracker.shouldOverrideUrlLoading(wvView, url);
                }

                // URLs failing the outer-URL check are consumed here and never loaded.
                if (!URLUtils.isSafeOuterUrl(url)) {
                    return true;
                }
                // Every URL matching a native schema returns from inside this block, so none of
                // them reaches the checks below.
                if (URLUtils.matchNativeSchema(url)) {
                    try {
                        // The prefix match runs first so URLs carrying a query string reach
                        // startWXMessage; its result is returned directly, so a URL it rejects is
                        // left to the web view to load.
                        if (url.startsWith(GuoGuoRouterUrls.TAOBAO_WW_DIALOG_URL)) {
                            return startWXMessage(url);
                        }

                        // The switch matches whole URLs exactly; anything else goes to
                        // tryInvokeApp, which returns true in every case.
                        switch (url) {
                            case GuoGuoRouterUrls.TAOBAO_WW_DIALOG_URL: // 直接啟動旺信
                                return startWXMessage(url);
                            case GuoGuoRouterUrls.ALIPAY_START_APP_URL: // 支付宝
                                startAlipayApp(url);
                                return true;
                            case GuoGuoRouterUrls.GUOGUO_PREFIX: // 业务路由
                                Router.from(activity).toUri(url);
                                return true;
                            default:
                                Uri uri = Uri.parse(url);
                                if (tryInvokeApp(uri)) return true;
                        }
                    } catch (Exception e) {
                        // Any exception while routing counts as handled, so the web view does not
                        // load the URL.
                        return true;
                    }
                }
                // With the remote flag at its default "true", a URL starting with a whitelist
                // entry opens in another app via ACTION_VIEW in a new task kept out of recents; if
                // starting fails, checking continues below.
                String jumpOutDowanloadFlag = OrangeConfig.getInstance().getConfig("common", "jump_out_download", "true");
                boolean jumpOutDowanload = false;

                for (String mUrl : DownloadWhiteList.getJumpOutDownloadWhiteList()) {
                    if (url.startsWith(mUrl)) {
                        jumpOutDowanload = true;
                        break;
                    }
                }
                if (jumpOutDowanload) {
                    if (jumpOutDowanloadFlag.equals("true")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            activity.startActivity(intent);
                            return true;
                        } catch (Exception e) {

                        }
                    }
                }

                try {
                    URI uri = new URI(url);
                    boolean isLoginUrl = WVUtils.isLoginUrl(uri.getHost());
                    // Login hosts start the SSO flow instead of loading: success refreshes the web
                    // view, failure goes back in history or finishes the activity; the navigation
                    // is consumed in both cases.
                    if (isLoginUrl) {
                        CnmSsoLogin.trustLoginToTaobao(activity, new UccCallback() {
                            @Override
                            public void onSuccess(String verifyUrl, Map map) {
                                wvView.refresh();
                                MilavanLogger.i(TAG, "onShouldOverrideUrlLoading onSuccess: " + wvView.getUrl() );
                            }

                            @Override
                            public void onFail(String verifyUrl, int errorCode, String m) {
                                webViewBackOrFinish();
                                MilavanLogger.i(TAG, "onShouldOverrideUrlLoading onSuccess: " + wvView.getUrl() );
                            }
                        });

                        return true;
                    }
                } catch (URISyntaxException e) {
                    // A URL that java.net.URI cannot parse is handed to the system with
                    // ACTION_VIEW, and the method still continues to the final security check.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        activity.startActivity(intent);
                    } catch (Exception m) {

                    }
                }

                return !isUrlSecure(url);
            }

            // Feeds the page tracker and sends the URL to analytics through buryUrl.
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                MilavanLogger.i(MULTI_TERMINAL_TAG, "onPageStarted url=" + url);
                MilavanLogger.i("Router", "currentH5Page=" + url);

                final WVUCWebView wvView = (WVUCWebView) webView;
                if (wvView != null && wvView.pageTracker != null) {
                    wvView.pageTracker.onPageStarted(wvView, url);
                }
                buryUrl(url);
            }

            // Closes the loading mask and forwards the description and error code to the page
            // tracker.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                dismissLoading();
                MilavanLogger.i(MULTI_TERMINAL_TAG, "onReceivedError errorCode=" + errorCode + "description="
                        + description + "failingUrl=" + failingUrl);

                final WVUCWebView wvView = (WVUCWebView) webView;
                if (wvView != null && wvView.pageTracker != null) {
                    wvView.pageTracker.onPageReceivedError(wvView, description, errorCode);
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("url", failingUrl);
                map.put("errorCode", String.valueOf(errorCode));
                map.put("errorMessage", description);
            }

            // After the tracker, notifies the optional UCWebViewClientEvent and then the host
            // activity if it implements IWebPageLoadingCallback.
            @Override
            public void onPageFinished(WebView webView, String url) {
                dismissLoading();
                MilavanLogger.i(MULTI_TERMINAL_TAG, "onPageFinished url=" + url);
                WVUCWebView wvView = (WVUCWebView) webView;
                if (wvView != null && wvView.pageTracker != null) {
                    wvView.pageTracker.onPageFinished(wvView, url);
                }

                if (mUCWebViewClientEvent != null) {
                    // 内部页面加载完成
                    mUCWebViewClientEvent.onInnerPageLoaded(webView, url);
                }


                if (activity != null && activity instanceof IWebPageLoadingCallback) {
                    ((IWebPageLoadingCallback) activity).onPageLoadingFinish(url);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                MilavanLogger.i(MULTI_TERMINAL_TAG, "onReceivedSslError error=" + sslError.toString());
            }
        };
    }

    /**
     * Acts on whichever activity ActivityTracker reports as current, which need not be the host
     * activity field; activities that are not BaseFragmentActivity are left alone.
     */
    private void dismissLoading() {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) currentActivity).showProgressMask(false);
        }
    }

    /**
     * 默认拉起app处理逻辑
     *
     * @param uri
     * @return
     */
    private boolean tryInvokeApp(Uri uri) {
        // Returns true in every case, even when the URI has no scheme or the start fails, so the
        // caller treats the URL as handled.
        if (uri != null && !TextUtils.isEmpty(uri.getScheme())) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                if (invokeInNewTaskWhiteList(uri.getScheme())) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                }
                activity.startActivity(intent);
            } catch (Exception e) {
                MilavanLogger.e(TAG, "tryInvokeApp: error：" + e.getMessage());
            }
        }
        return true;
    }

    /**
     * 通过Orange配置项初始化判断名单，命中名单的scheme将在invokeOther时带上FLAG_ACTIVITY_NEW_TASK
     * 配置项为: invoke_app_new_task_white_list
     * 值为: json数组，数组内容为scheme的字符串，如: ["taobaolite"]
     *
     * @param scheme
     * @return
     */
    private boolean invokeInNewTaskWhiteList(String scheme) {
        // The remote value must be a JSON array of scheme strings; e.g. ["abc"] with scheme "abc"
        // returns true and the caller sets only FLAG_ACTIVITY_NEW_TASK. A parse failure yields an
        // empty list and a null result returns false, both leading to the extra
        // exclude-from-recents flag.
        String whileList = OrangeConfig.getInstance().getConfig("common", "invoke_app_new_task_white_list", "[\"taobaolite\"]");
        List schemeWhiteList;
        try {
            schemeWhiteList = JSON.parseArray(whileList, String.class);
        } catch (Exception e) {
            schemeWhiteList = new ArrayList();
        }
        if (schemeWhiteList == null) return false;
        return schemeWhiteList.contains(scheme);
    }

    private void startAlipayApp(String url) {
        try {
            // Opens the URL with ACTION_VIEW from the host activity without extra flags; any
            // failure, such as no app to handle it, is swallowed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void hideLeftButton() {

    }

    @Override
    public void setNativeDisAppearCatcher(boolean catcher, String context) {

    }

    @Override
    public void setNativeGoBackCatcher(boolean catcher, String context) {
        // When catcher is true, later back presses are sent to the page as a cnBack event instead
        // of navigating.
        nativeGoBackCatcher = catcher;
        this.nativeGoBackCatcherContext = context;
    }

    @Override
    public void setNativeGoBackCatcherCallback(String callback) {

    }

    @Override
    public void setNativeGoBackCatcherId(String id) {

    }

    @Override
    public void setComeBackHandler(boolean comeBack, String context) {

    }

    @Override
    public void setComeBackHandlerCallback(String callback) {

    }

    @Override
    public void setComeBackHandlerId(String id) {

    }

    /**
     * Returns false, so onKeyDown never moves the task to back.
     */
    private boolean shouldMoveTaskToBack(){
        return false;
    }
    /**
     * Moving the task to back, when requested and successful, ends handling; otherwise the page
     * catcher or the normal back path runs.
     */
    private void handleBackPress(boolean shouldMoveTaskToBack) {
        if(shouldMoveTaskToBack && activity != null &&activity.moveTaskToBack(true)){
            return;
        }

        if (nativeGoBackCatcher) {
            HashMap hashMap = new HashMap();
            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, hashMap, null, true, null));
            // The page receives cnBack with a success payload built by CNWXBaseCallBack; native
            // navigation is left to the page.
            WVCallBackContext.fireEvent(mWVUCWebView, "cnBack", result);
        } else {
            onNormalBackPressed();
        }
        // Runs after either branch, so the JS bridge is enabled on every back press that does not
        // move the task.
        handleWVJsBridge();

    }

    /**
     * Behaves like a back key press without the option of moving the task.
     */
    public void goBack() {
        handleBackPress(false);
    }

    /**
     * 返回按钮触发事件，如果本地有执行JS如下),否则就关闭当前 page
     * <script type="text/javascript">
     * function _windvane_backControl() {
     * 		return true;
     * }
     * </script>
     */
    public void onNormalBackPressed() {

        // Whitelisted URLs ask the page first: JavaScript is enabled and the script returns the
        // result of _windvane_backControl() or the string 'false'. evaluateJavascript reports
        // values JSON-encoded, so boolean true arrives as true and the string 'true' as "true";
        // both post wvBackClickEvent, and anything else, e.g. "false", falls back to
        // defaultNormalBackPressed once the asynchronous result arrives.
        if (URLUtils.urlInWhiteListWhenBackPressed(currentUrl)) {// url 白名单
            mWVUCWebView.getSettings().setJavaScriptEnabled(true);

            ValueCallback callback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (("true".equals(value) || "\"true\"".equals(value)) && mWVUCWebView != null){
                        WVStandardEventCenter.postNotificationToJS(mWVUCWebView,"wvBackClickEvent",null);
                    }else {
                        defaultNormalBackPressed();
                    }
                }
            };

            mWVUCWebView.evaluateJavascript(
                    "(function() {" +
                            "if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); " +
                            "else return 'false';" +
                            "})()", callback);
        } else {
            defaultNormalBackPressed();
        }
    }

    /**
     * Order: isGoBackFinish finishes at once; else one step of web history; else JavaScript is
     * disabled, focus cleared and the activity finished. Nothing happens when the web view is
     * missing or destroyed.
     */
    private void defaultNormalBackPressed() {
        if (interceptBackPressed()) {
            return;
        }
        if (getWebView() != null && !getWebView().isDestroied()) {
            if (!onBackPressed()) {
                if (mWVUCWebView != null &&
                        !mWVUCWebView.isDestroied()) {
                    mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                    mWVUCWebView.clearFocus();
                }
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Used when SSO login fails. Unlike defaultNormalBackPressed it also stops after detach and
     * ignores exceptions from goBack.
     */
    private void webViewBackOrFinish() {
        if (getWebView() != null && !getWebView().isDestroied() && !detached) {
            if (getWebView() != null && getWebView().canGoBack()) {
                try{
                    getWebView().goBack();
                }catch (Exception e){

                }

            } else {
                if (mWVUCWebView != null &&
                        !mWVUCWebView.isDestroied()) {
                    mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                    mWVUCWebView.clearFocus();
                }
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
    /**
     * Steps back in the given web view only while it is alive and this view is still attached;
     * exceptions from goBack are ignored.
     */
    public void goBackInWebView(WebView webView){
        if(webView != null && !webView.isDestroied() && !detached){
            try{
                webView.goBack();
            }catch (Exception e){

            }
        }

    }

    private boolean interceptBackPressed() {
        // Uses the activity field directly, so isGoBackFinish needs a host activity.
        if (isGoBackFinish) {
            activity.finish();
            return true;
        }
        return false;
    }

    private void handleWVJsBridge() {
        WVJsBridge.getInstance().setEnabled(true);
    }

    /**
     * 启动旺信之旅
     *
     * @param frontUrl
     */
    private boolean startWXMessage(String frontUrl) {

        // Launches the message page from the URL's query: a to_user value is required, every other
        // pair is passed along, and false means nothing was launched.
        if (TextUtils.isEmpty(frontUrl) || !frontUrl.contains("?")) {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
        // Get all father params.
        int firstIndex = frontUrl.indexOf("?");
        if (firstIndex < 0) {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
        frontUrl = frontUrl.substring(firstIndex + 1);
        if (TextUtils.isEmpty(frontUrl)) {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
        // Example: "...?to_user=X&a=1&b" yields the pieces "to_user=X", "a=1" and "b".
        String[] params = frontUrl.split("&");
        if (params.length <= 0) {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }

        // Take out the father params & store in Map type.
        Bundle arguments = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        Map<String, String> otherParams = new HashMap<String, String>();
        boolean hasUserId = false;
        for (String param : params) {
            // Splitting each piece on "=": "b" or "a=" give one part and store an empty value,
            // "a=1" stores 1, "a=1=2" keeps only 1, and an empty piece from "&&" stores an empty
            // key.
            String[] eachParam = param.split("=");
            if (eachParam.length <= 0) {
                continue;
            } else if (eachParam.length == 1) {
                otherParams.put(eachParam[0], "");
                continue;
            } else if (eachParam[0].equals("to_user") && !TextUtils.isEmpty(eachParam[1])) { // 获取用户昵称
                // URL传过来的 base64格式的 to_user 参数是通过 GBK 编码的
                byte[] codes = Base64.decode(eachParam[1], Base64.NO_WRAP);
                String toUser = "";
                try {
                    // The Base64 text is decoded without line wrapping and read as GBK; an
                    // unsupported charset aborts with false, while invalid Base64 throws out of
                    // this method and the URL handler's catch treats the URL as handled.
                    toUser = new String(codes, "GBK");
                } catch (UnsupportedEncodingException e) {
                    return false;
                }
                arguments.putString("userNick", toUser);
                hasUserId = true;
            } else {
                otherParams.put(eachParam[0], eachParam[1]);
            }
        }

        // Just check user nick, any of other father params could be empty.
        if (!hasUserId) {
            // Only to_user is required; a URL without it returns false and is left to the web
            // view.
            Log.e(TAG, "No user passed from FBT.");
            return false;
        }

        // Start WangXin page.
        serializableMap.setMap(otherParams);
        arguments.putSerializable("EServiceParam", serializableMap);

        // Other parameters travel as a SerializableMap under EServiceParam and the nickname under
        // userNick.
        Router.from(activity).withExtras(arguments).toUri(GuoGuoRouterUrls.WX_MESSAGE);
        return true;
    }

    public void setUCWebViewClientEvent(UCWebViewClientEvent event) {
        // The listener set here is called from onPageFinished after the page tracker.
        mUCWebViewClientEvent = event;
    }

    @Override
    public String getPageInput() {
        return mInput;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 返回
                handleBackPress(shouldMoveTaskToBack());
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setSpmCnt(String aSpmName, String aSpmCnt) {
        spmCnt = aSpmCnt;
        spmName = aSpmName;
        // The page name is updated only for a non-empty name; spmCnt is stored for getSpmCnt.
        if (!TextUtils.isEmpty(spmName)) {
            UtAnalyticsHelper.updatePageName(this, spmName);
        }
        if (TextUtils.isEmpty(spmCnt))
            return;
    }

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    /**
     * 设置页面别名 （日志，统计等的时候用到）
     */
    @Override
    public void setAliasName(String aliasName) {
        // Registers the alias with PageStackManager against the host activity, which may be null.
        PageStackManager.getInstance().updatePageName(aliasName, activity);
    }

    /**
     * 获取Body部分UI，除去页面。用来toast和其他一些UI
     *
     * @return
     */
    @Override
    public View getBrowserContentView() {
        return mBrowserFragmentLayout;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public TitleBarView getTitleBarView() {
        // No title bar exists here; callers get null.
        return null;
    }


    /**
     * Creates the web view at most once, from the host activity, with the background color and
     * full-size layout parameters; returns null while no activity is set.
     */
    private WVUCWebView getWebView() {
        if (mWebView == null) {
            if(null == activity){
                return null;
            }
            mWebView = new WVUCWebView((activity));
            mWebView.setBackgroundColor(bgColor);
            // At constructor time both stored clients are still null and the setters ignore null,
            // so the real clients arrive later from initWebView.
            setWebViewClient(mWebclient); // WebViewClient
            setWebchormeClient(mChromeClient); // WebChormeClient
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(params);
        }

        return mWebView;
    }

    private void setWebViewClient(WVUCWebViewClient webViewClient) {

        // A null client is ignored and keeps the previous one; a non-null one is stored and
        // applied to the existing web view.
        if (webViewClient != null) {
            mWebclient = webViewClient;

            if (mWebView != null) {
                mWebView.setWebViewClient(mWebclient);
            }
        }
    }

    private void setWebchormeClient(WVUCWebChromeClient webchormeClient) {
        if (webchormeClient != null) {
            mChromeClient = webchormeClient;

            if (mWebView != null) {
                mWebView.setWebChromeClient(mChromeClient);
            }
        }
    }

    private boolean onBackPressed() {
        // Goes back one history step if possible and reports whether it did; false lets the caller
        // finish the activity.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the page client and marks the view detached before reporting performance, then
        // resets login interception and unregisters local plugins for the wired web view.
        super.onDetachedFromWindow();
        if (pageClient != null) {
            pageClient.release();
        }
        detached = true;
        handleStatisticPerformance();

        if (pageClient != null) {
            pageClient.resetLoginIntercept();
        }

        // 注销插件,防止内存泄露
        WVPluginManager.unregisterLocalPlugins(mWVUCWebView);
    }


    /**
     * Bridges monitor service callbacks into the web view's page tracker and performance module;
     * the holder's get() may return null, which each callback checks before use.
     */
    static class WebViewPerformanceMonitor extends WVPerformanceMonitorAdapter {

        private WeakReferenceHolder<WVUCWebView> webViewRef;

        public WebViewPerformanceMonitor(WVUCWebView webView) {
            webViewRef = new WeakReferenceHolder<>(webView);
        }

        @Override
        public void didPageFinishLoadAtTime(String url, long loadEndTime) {
            // Destroys the page tracker, then copies the page's navigation timing into the tagged
            // performance module.
            final WVUCWebView webView = webViewRef.get();
            if (webView != null && webView.pageTracker != null) {
                webView.pageTracker.destroy();
                onPageReceivedPerformanceTiming(webView);
            }
        }

        @Override
        public void didResourceStartLoadAtTime(String url, long start) {
            final WVUCWebView webView = webViewRef.get();
            if (webView != null && webView.pageTracker != null) {
                webView.pageTracker.onResourceStarted(url);
            }
        }

        @Override
        public void didResourceFinishLoadAtTime(String url, long start, String lastUrl, long end) {
            final WVUCWebView webView = webViewRef.get();
            if (webView != null && webView.pageTracker != null) {
                // Reports every finished resource with 0 and status code 2, whatever the real
                // times.
                webView.pageTracker.onResourceFinished(url, 0);
                webView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
            }
        }

        @Override
        public void didGetResourceStatusCode(String url, int statusCode, int bodySize,
                                             Map<String, String> headers, WVPerformanceMonitorInterface.NetStat netStat) {
            final WVUCWebView webView = webViewRef.get();
            if (webView != null && webView.pageTracker != null) {
                // A status code of 0 is reported as 2, as in didResourceFinishLoadAtTime; other
                // codes pass through unchanged.
                if (statusCode == 0) {
                    webView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
                } else {
                    webView.pageTracker.onResourceReceivedStatusCode(url, null, statusCode);
                }
            }
        }

        public void onPageReceivedPerformanceTiming(final IWVWebView webView) {
            // The script returns the navigation timing as a JSON string, or undefined when the
            // page has no timing data.
            webView.evaluateJavascript(
                    "(function(performance){" +
                            "var timing=performance&&performance.timing;" +
                            "return timing&&JSON.stringify({" +
                            "navigationStart:timing.navigationStart," +
                            "fetchStart:timing.fetchStart," +
                            "responseEnd:timing.responseEnd," +
                            "domContentLoadedEventStart:timing.domContentLoadedEventStart," +
                            "loadEventStart:timing.loadEventStart," +
                            "loadEventEnd:timing.loadEventEnd," +
                            //DNS、连接、请求时间
                            "domainLookupEnd:timing.domainLookupEnd," +
                            "domainLookupStart:timing.domainLookupStart," +
                            "connectEnd:timing.connectEnd," +
                            "connectStart:timing.connectStart," +
                            "requestStart:timing.requestStart," +
                            "domComplete:timing.domComplete," +
                            "domLoading:timing.domLoading," +
                            "domInteractive:timing.domInteractive," +
                            "domContentLoadedEventEnd:timing.domContentLoadedEventEnd," +
                            "domContentLoadedEventStart:timing.domContentLoadedEventStart" +
                            "})})(window.performance)",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String result) {
                            String resultVal;
                            if (TextUtils.isEmpty(result)) {
                                resultVal = "{}";
                            } else {
                                resultVal = result;
                            }
                            // remove escape
                            if (resultVal.startsWith("\"") && resultVal.endsWith("\"")) {
                                resultVal = resultVal.substring(1, resultVal.length() - 1);
                            }
                            try {
                                // Only a UC WebView carries the tag; other IWVWebView kinds are
                                // ignored.
                                if (!(webView instanceof WebView)) {
                                    return;
                                }
                                Object tag = ((WebView)webView).getTag(R.id.webviewPerformanceTag);
                                if (!(tag instanceof CNHybridPerformanceModule)) {
                                    return;
                                }
                                CNHybridPerformanceModule _module = (CNHybridPerformanceModule)tag;
                                // Removing every backslash turns {\"fetchStart\":5} into
                                // {"fetchStart":5}; the values are numbers, so no needed backslash
                                // is lost.
                                JSONObject timingJSON = new JSONObject(resultVal.replace("\\", ""));
                                // optLong gives 0 for missing keys, so an empty result, read as
                                // "{}", sets every stage to 0; a result such as null is not an
                                // object, throws JSONException and is only logged.
                                long navigationStart = timingJSON.optLong("navigationStart");
                                long fetchStart = timingJSON.optLong("fetchStart");
                                long requestStart = timingJSON.optLong("requestStart");
                                long responseEnd = timingJSON.optLong("responseEnd");
                                long domContentLoadedEventStart = timingJSON.optLong("domContentLoadedEventStart");
                                long domContentLoadedEventEnd = timingJSON.optLong("domContentLoadedEventEnd");
                                long loadEventStart = timingJSON.optLong("loadEventStart");
                                long loadEventEnd = timingJSON.optLong("loadEventEnd");
                                long domainLookupStart = timingJSON.optLong("domainLookupStart");
                                long domainLookupEnd = timingJSON.optLong("domainLookupEnd");
                                long connectStart = timingJSON.optLong("connectStart");
                                long connectEnd = timingJSON.optLong("connectEnd");
                                long domLoading = timingJSON.optLong("domLoading");
                                long domComplete = timingJSON.optLong("domComplete");

                                _module.stages.navigationStart = navigationStart;
                                _module.stages.fetchStart = fetchStart;
                                _module.stages.requestStart = requestStart;
                                _module.stages.responseEnd = responseEnd;
                                _module.stages.domContentLoadedEventStart = domContentLoadedEventStart;
                                _module.stages.domContentLoadedEventEnd = domContentLoadedEventEnd;
                                _module.stages.loadEventStart = loadEventStart;
                                _module.stages.loadEventEnd = loadEventEnd;
                                _module.stages.domainLookUpStart = domainLookupStart;
                                _module.stages.domainLookUpEnd = domainLookupEnd;
                                _module.stages.connectStart = connectStart;
                                _module.stages.connectEnd = connectEnd;
                                _module.stages.domLoading = domLoading;
                                _module.stages.domComplete = domComplete;
                            } catch (JSONException ex) {
                                MilavanLogger.i(TAG, "evaluate js parse json error:" + ex.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Cn自定义webChromeClient
     */

    public class CnChromeClient extends WVUCWebChromeClient {

        public CnChromeClient(Context context) {
            super(context);
        }

        public CnChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // An inner class, so it reads the enclosing view's webViewAPMTools.
            super.onProgressChanged(view, newProgress);
            // end() is called on each progress event at 100 or above, so repeated 100% events call
            // it again.
            if (webViewAPMTools != null && newProgress >= 100) {
                webViewAPMTools.end();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
            // Only logs and defers to the default file chooser of the base client.
            Log.d(TAG, "CnRtbAdController onShowFileChooser: ");
            return super.onShowFileChooser(view, callback, params);
        }

    }
}
