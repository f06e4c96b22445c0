package com.milavan.wireless.mvp.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.WVWebView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.commonlibrary.base.windvane.BaseWebViewClient;
import com.milavan.commonlibrary.base.windvane.CustomViewWebChromeClient;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import unnamed.SingletonProgressDialog;

/**
 * The web container's fragment on the system WebView (GuoGuoNewWebViewActivity uses it for the
 * hosts Orange lists under uc_system_core_urls): loads the "url" argument with BaseWebViewClient
 * and CustomViewWebChromeClient, takes the page title when isAutoTitle, and goes back in the page's
 * history on back.
 */
public class BaseWebViewFragment extends WVWebViewFragment implements IBaseWebviewInterface {
    public boolean isAutoTitle = true;

    private String currentUrl = "";
    private String pageInput;
    private String spmCnt = "";
    private SingletonProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing url argument leaves currentUrl as "" rather than null.
            currentUrl = arguments.getString(URL, "");
            // pageInput stays null when there are no arguments or no "input" key.
            pageInput = arguments.getString("input");
        }
        // The dialog is created only here, so showDialog and hideDialog do nothing before
        // onCreate.
        progressDialog = new SingletonProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WVWebView webView = getWebView();
        // Both clients get this fragment as their container.
        webView.setWebViewClient(new BaseWebViewClient(this));
        webView.setWebChromeClient(new CustomViewWebChromeClient(this, webView));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void updateTitle(String title) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public void hideTitleBar() {
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void showTitleBar() {
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    private ActionBar actionBar() {
        Activity activity = getActivity();
        // Null when the fragment is detached or its activity is not an AppCompatActivity, so
        // hideTitleBar and showTitleBar then do nothing.
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    @Override
    public View getBrowserContentView() {
        return getView();
    }

    @Override
    public TitleBarView getTitleBarView() {
        // There is no TitleBarView here, so callers must cope with null.
        return null;
    }

    @Override
    public void measureEndRender() {
    }

    /**
     * The back, disappear and come-back catchers are not kept by this container: these calls do
     * nothing.
     */
    @Override
    public void setNativeGoBackCatcher(boolean catcher, String handlerId) {
    }

    @Override
    public void setNativeGoBackCatcherId(String catcherId) {
    }

    @Override
    public void setNativeGoBackCatcherCallback(String catcherCallback) {
    }

    @Override
    public void setNativeDisAppearCatcher(boolean catcher, String handlerId) {
    }

    @Override
    public void setComeBackHandlerCallback(String comeBackHandlerCallback) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WVWebView webView = getWebView();
        // Back walks the page's own history first. Returning false leaves the key to the host.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void hideLeftButton() {
    }

    @Override
    public void loginSuccess() {
        WVWebView webView = getWebView();
        if (webView != null) {
            // Loads currentUrl, the URL from the arguments, and not whatever page the user has
            // since moved to.
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void loginFailure() {
    }

    @Override
    public void showDialog() {
        // Skipped while the activity is gone or finishing. hideDialog has no such check.
        if (progressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.showDialog();
        }
    }

    @Override
    public void hideDialog() {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    @Override
    public void setSpmCnt(String pageName, String spm) {
        // Only the spm is kept; pageName is ignored.
        spmCnt = spm;
    }

    @Override
    public void setAliasName(String aliasName) {
    }

    @Override
    public String getPageInput() {
        return pageInput;
    }

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void setComeBackHandler(boolean comeBack, String handlerId) {
    }

    @Override
    public void setComeBackHandlerId(String handlerId) {
    }

    @Override
    public void setPullDownRefresh(boolean enabled) {
    }

    @Override
    public void loadErrorView() {
    }
}
