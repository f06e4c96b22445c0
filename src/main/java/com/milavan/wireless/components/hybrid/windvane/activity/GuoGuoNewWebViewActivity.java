/*
 * Hosts a hybrid web page inside a web view fragment. onCreate takes the target URL from the JSON
 * "data" query parameter of the launching intent's URI, or else from the intent extras. It sets
 * full-screen and status-bar flags from that URL. It then picks a system-core or UC-core fragment
 * by matching the URL against a remotely configured list of substrings. Almost every interface
 * method forwards to that fragment through mFragment, and does nothing or returns null or an empty
 * string while it is unset. A static flag makes the startup-interval analytics event fire only
 * once per loaded class.
 */
package com.milavan.wireless.components.hybrid.windvane.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.taobao.windvane.extra.core.WVCore;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.utils.UrlParamUtil;
import com.milavan.wireless.AppStartInfo;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.mvp.activities.base.BaseWebViewFragment;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.mvp.activities.base.IWebPageLoadingCallback;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

import unnamed.UtAnalyticsHelper;

/**
 * WebViewActivity for hybrid pages.
 */

public class GuoGuoNewWebViewActivity extends BaseFragmentActivity implements IBaseWebviewInterface, IWebPageLoadingCallback {

    private static final String TAG = "GuoGuoNewWebViewActivity";
    private String mUrl;
    /**
     * Assigned only in onCreate, so it stays null if onCreate returns early for a missing intent;
     * every delegate below checks for that.
     */
    private IBaseWebviewInterface mFragment;

    /**
     * Labels passed to proxyActivityLife to name the lifecycle callback being proxied.
     */
    private static final String LIFE_ONCREATE = "onCreate";
    private static final String LIFE_NEWINTENT = "onNewIntent";
    private static final String LIFE_ONSTART = "onStart";
    private static final String LIFE_ONSTOP = "onStop";
    private static final String LIFE_ONDESTORY = "onDestory";
    private static final String LIFE_ONRESUME = "onResume";
    private static final String LIFE_ONRESULT = "onResult";
    private static final String LIFE_ONPAUSE = "onPause";
    private static final String LIFE_ONKEYDOWN = "onKeydown";


    /**
     * Static, so it is shared by all instances: after the first activity sends the event, later
     * ones in the same process skip it.
     */
    private static boolean sUTUploaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before any setup, even before the null-intent check; its false return is ignored.
        proxyActivityLife(LIFE_ONCREATE, savedInstanceState);

        if (!sUTUploaded) {
            HashMap<String, String> utKv = new HashMap<>();
            utKv.put("module", "H5");
            // Difference between SystemClock.elapsedRealtime() and AppStartInfo.appStartTime, sent
            // as a decimal string; for example 15000 minus 12000 gives "3000".
            utKv.put("bootIntervalTime", String.valueOf(SystemClock.elapsedRealtime() - AppStartInfo.appStartTime));
            UtAnalyticsHelper.sendControlClickProps("Milavan-SoLoader", utKv);
            sUTUploaded = true;
        }

        // With no intent, the method returns before the layout and fragment are created, leaving
        // mFragment null.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = initBundle();
        if (null != bundle) {
            mUrl = bundle.getString(WVWebViewFragment.URL);
        }

        // Substring match anywhere in the URL, query included; this flag and the tint flag from
        // processUrlParameters are both set before super.onCreate runs.
        if (!StringUtil.isEmpty(mUrl) && mUrl.contains("fullScreenV2")) {
            setNeedFillActionBar(true);
        }
        processUrlParameters();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_webview_activity);
        // UC support picks pan mode and the system core picks resize; both keep the keyboard
        // hidden at first. This check is independent of the fragment choice made below.
        if (WVCore.getInstance().isUCSupport()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Both branches pass the same bundle, so the URL reaches the fragment under
        // WVWebViewFragment.URL whichever source it came from; if neither source gave a bundle,
        // the fragment gets null arguments.
        if (useSystemCoreUrl()) {
            BaseWebViewFragment fragment = new BaseWebViewFragment();
            fragment.setArguments(bundle);
            mFragment = fragment;
            replaceFragment(R.id.base_webview_activity, fragment);
        } else {
            BaseUCWebViewFragment fragment = new BaseUCWebViewFragment();
            fragment.setArguments(bundle);
            mFragment = fragment;
            replaceFragment(R.id.base_webview_activity, fragment);
        }

        CnintlSLSManager.getInstance().commitWithModule("CNH5Container", "coreType", String.valueOf(WVUCWebView.getCoreType()), null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        proxyActivityLife(LIFE_NEWINTENT, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        proxyActivityLife(LIFE_ONSTART);
    }

    /**
     * Page-finish callbacks are accepted but ignored.
     */
    @Override
    public void onPageLoadingFinish(String url) {

    }

    @Override
    public void onPause() {
        super.onPause();
        proxyActivityLife(LIFE_ONPAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        proxyActivityLife(LIFE_ONSTOP);
    }

    private boolean useSystemCoreUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            return false;
        }
        String[] systemCoreUrls = JSON.parseArray(OrangeConfig.getInstance().getConfig("common", "uc_system_core_urls", "[\"4px.com\"]"), String.class).toArray(new String[]{});
        for (String systemCoreUrl : systemCoreUrls) {
            if (mUrl.contains(systemCoreUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Relies on onCreate having checked that the intent is non-null.
     */
    private Bundle initBundle() {
        Intent intent = this.getIntent();
        Uri data = intent.getData();
        // 路由外跳
        String realOutJump = reBuildOuterJumpAddress(data);
        Bundle bundle;
        // When the URI carries a URL, a fresh bundle holding only that URL replaces the intent
        // extras entirely, so no other extra reaches the fragment.
        if (!TextUtils.isEmpty(realOutJump)) {
            bundle = new Bundle();
            bundle.putString(WVWebViewFragment.URL, realOutJump);
        } else {
            bundle = intent.getExtras();
        }
        return bundle;
    }

    private void processUrlParameters() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Only the exact string "true" enables it; "TRUE" or "1" leaves tinting handled as usual.
        Map urlParms = UrlParamUtil.saxURLRequest(mUrl);
        boolean needHandleStatusBar = "true".equals(urlParms.get("handle_status_bar"));
        if (needHandleStatusBar) {
            setSkipHandleTint(true);
        }
    }

    /**
     * Reads the target url from the JSON carried in the "data" query parameter.
     */
    private String reBuildOuterJumpAddress(Uri outJumpUri) {
        if (outJumpUri == null) {
            return "";
        }
        String data = outJumpUri.getQueryParameter("data");
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        HashMap<String, String> map = new HashMap<String, String>();

        try {
            // A parse failure, or a non-string "url" value failing the cast, is caught and gives
            // "". A "url" key mapped to null returns null, which initBundle treats as empty and
            // falls back to the extras.
            Map dataV = JSONObject.parseObject(data, map.getClass());
            if (dataV != null && dataV.containsKey("url")) {
                return (String) dataV.get("url");
            }
        } catch (Exception ex) {
            return "";
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        proxyActivityLife(LIFE_ONDESTORY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        proxyActivityLife(LIFE_ONRESUME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment == null) {
            return;
        }
        // The result is passed on only when the fragment is a support-library Fragment.
        if (mFragment instanceof Fragment) {
            ((Fragment) mFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // This activity has no presenter; callers get null.
        return null;
    }

    @Override
    public String getSpmCnt() {
        // Each delegate below follows this pattern: with no fragment yet, it does nothing or
        // returns a neutral value ("" here, null for the view and title getters, false for key
        // events).
        if (mFragment == null) {
            return "";
        }
        return mFragment.getSpmCnt();
    }

    @Override
    public void setSpmCnt(String spmA, String spmB) {
        if (mFragment == null) {
            return;
        }
        mFragment.setSpmCnt(spmA, spmB);
    }

    @Override
    public void setComeBackHandlerCallback(String comeBackHandlerCallback) {
        if (mFragment == null) {
            return;
        }
        mFragment.setComeBackHandlerCallback(comeBackHandlerCallback);
    }

    @Override
    public void setComeBackHandlerId(String comeBackHandlerId) {
        if (mFragment == null) {
            return;
        }
        mFragment.setComeBackHandlerId(comeBackHandlerId);
    }

    @Override
    public void setComeBackHandler(boolean isOpenComeBack, String callback) {
        if (mFragment == null) {
            return;
        }
        mFragment.setComeBackHandler(isOpenComeBack, callback);
    }

    @Override
    public void setNativeGoBackCatcher(boolean isOpenGoBackCatcher, String handlerId) {
        if (mFragment == null) {
            return;
        }
        mFragment.setNativeGoBackCatcher(isOpenGoBackCatcher, handlerId);
    }

    @Override
    public void setNativeDisAppearCatcher(boolean opened, String handlerId) {
        if (mFragment == null) {
            return;
        }
        mFragment.setNativeDisAppearCatcher(opened, handlerId);
    }

    @Override
    public void setNativeGoBackCatcherId(String catcherId) {
        if (mFragment == null) {
            return;
        }
        mFragment.setNativeGoBackCatcherId(catcherId);
    }

    @Override
    public void setNativeGoBackCatcherCallback(String catcherCallback) {
        if (mFragment == null) {
            return;
        }
        mFragment.setNativeGoBackCatcherCallback(catcherCallback);
    }

    @Override
    public void setAliasName(String name) {
        if (mFragment == null) {
            return;
        }
        mFragment.setAliasName(name);
    }

    @Override
    public void measureEndRender() {
        if (mFragment == null) {
            return;
        }
        mFragment.measureEndRender();
    }

    @Override
    public void hideLeftButton() {
        if (mFragment == null) {
            return;
        }
        mFragment.hideLeftButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so the result is whatever the fragment returns, or
        // false when there is no fragment.
        proxyActivityLife(LIFE_ONKEYDOWN, keyCode, event);
        if (mFragment == null) {
            return false;
        }
        return mFragment.onKeyDown(keyCode, event);
    }

    @Override
    public String getCurrentUrl() {
        // mUrl is assigned only in onCreate, so this returns the URL the activity was opened with,
        // not the page's location after later navigation.
        return mUrl;
    }

    @Override
    public void loginSuccess() {
        if (mFragment == null) {
            return;
        }
        mFragment.loginSuccess();

    }

    @Override
    public void loginFailure() {
        if (mFragment == null) {
            return;
        }
        mFragment.loginFailure();

    }

    @Override
    public void showDialog() {
        if (mFragment == null) {
            return;
        }
        mFragment.showDialog();

    }

    @Override
    public void hideDialog() {
        if (mFragment == null) {
            return;
        }
        mFragment.hideDialog();

    }

    @Override
    public void loadErrorView() {
        if (mFragment == null) {
            return;
        }
        mFragment.loadErrorView();

    }

    /**
     * Returns null before the fragment exists, so callers must handle a missing title bar.
     */
    @Override
    public TitleBarView getTitleBarView() {
        if (mFragment == null) {
            return null;
        }
        return mFragment.getTitleBarView();
    }

    @Override
    public String getPageInput() {
        if (mFragment == null) {
            return null;
        }
        return mFragment.getPageInput();
    }

    @Override
    public void setPullDownRefresh(boolean open) {
        if (mFragment == null) {
            return;
        }
        mFragment.setPullDownRefresh(open);
    }

    @Override
    public View getBrowserContentView() {
        if (mFragment == null) {
            return null;
        }
        return mFragment.getBrowserContentView();
    }

    /**
     * Hook for proxying lifecycle events; currently does nothing.
     *
     * @param method lifecycle
     * @param params params
     * @return always false
     */
    private boolean proxyActivityLife(String method, Object... params) {
        // Ignores both arguments, so any varargs passed, such as the key code and event, are
        // discarded.
        return false;
    }

}
