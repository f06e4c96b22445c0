/*
 * Handles navigation and loading state for a standard Android WebView inside a
 * BaseWebViewFragment, with the same flow as the UC-engine client: the optional listener sees each
 * event first, a loading dialog is shown on page start and hidden on finish, error, SSL error or
 * after pageTimeout, and sms, login and alipay URLs are diverted from the WebView. Login URLs are
 * intercepted whatever the login state, the title is set only when the fragment's isAutoTitle is
 * on, and resource requests are not intercepted.
 */
package com.milavan.commonlibrary.base.windvane;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.milavan.wireless.components.hybrid.windvane.WVUtils;
import com.milavan.wireless.core.R;
import com.milavan.wireless.mvp.activities.base.BaseWebViewFragment;
import com.milavan.wireless.uikit.view.CustomDialog.MessageDialogBuilder;

import java.net.URI;
import java.net.URISyntaxException;

public class BaseWebViewClient extends WVWebViewClient {

    private BaseWebViewFragment fragment;

    private LoginUrlInterceptHandler loginHandler;

    private WebViewClientEvent eventListener;

    /**
     * 6 * 1000 = 6000 ms, shared by all instances and separate from the UC client's field of the
     * same name.
     */
    protected static long pageTimeout = 6 * 1000; // 设置最长页面加载
    // 超时时间

    private Handler mHandler = new Handler();

    /**
     * One Runnable instance, so each removeCallbacks call clears every delayed post left by
     * earlier page starts.
     */
    private Runnable hideDialogTask = new Runnable() {
        @Override
        public void run() {
            fragment.hideDialog();
        }
    };

    public BaseWebViewClient(BaseWebViewFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;

        this.loginHandler = new LoginUrlInterceptHandler(fragment.getActivity());
    }

    public void setEventListener(WebViewClientEvent eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Unregisters the login receiver, after which a login broadcast no longer reaches the
     * fragment's callbacks.
     */
    public void release() {
        this.loginHandler.unregister();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {

            try {
                // A true result from the listener ends handling and keeps the WebView from loading
                // the URL.
                if (eventListener != null) {
                    boolean consuming = eventListener.onShouldOverrideUrlLoading(view, url);
                    if (consuming) {
                        return consuming;
                    }
                }

                if (url.startsWith("sms:")) {
                    // indexOf returns 0 here, so the number is everything after the first four
                    // characters: "sms:12345" gives "smsto:12345".
                    String phoneNumber = url.substring(url.indexOf("sms:") + "sms:".length());
                    Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
                    Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
                    fragment.getActivity().startActivity(intent);
                    return true;
                } else {
                    URI uri = new URI(url);
                    // There is no login-state check here, so a login URL is diverted into the
                    // login broadcast flow even for a logged-in user.
                    if (WVUtils.isLoginUrl(uri.getHost())) {

                        this.loginHandler.register(new LoginUrlInterceptHandler.LoginCallBack() {

                            @Override
                            public void onSuccess() {
                                fragment.loginSuccess();
                            }

                            @Override
                            public void onFailture() {
                                fragment.loginFailure();
                            }
                        });
                        return true;
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        startAlipayApp(url);
                        return true;
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // Malformed URLs are offered to an outside browsable activity as a new task kept
                // out of recents, then still passed to the superclass for the return value.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.getActivity().startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(final WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (null != eventListener) {
            eventListener.onPageStarted(webView, url, favicon);
        }
        fragment.showDialog();
        // Cancelled in onPageFinished, onReceivedError and onReceivedSslError; otherwise the
        // dialog hides itself after pageTimeout.
        mHandler.postDelayed(hideDialogTask, pageTimeout);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (null != eventListener) {
            eventListener.onReceivedError(view, errorCode, description, failingUrl);
        }

        fragment.hideDialog();

        fragment.loadErrorView();

        // Only errorCode -10 hands the failing URL to an outside activity and finishes the host
        // activity; other codes just show the error view.
        if (-10 == errorCode) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().finish();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        mHandler.removeCallbacks(hideDialogTask);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (null != eventListener) {
            eventListener.onPageFinished(view, url);
        }

        // With isAutoTitle off the title is left unchanged; otherwise a title that is empty or
        // equal to the URL is replaced by app_name.
        if (fragment.isAutoTitle) {
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title) && !url.equals(title)) {
                fragment.updateTitle(title);
            } else {
                // 获取title失败，用app名字作为默认的title
                fragment.updateTitle(mContext.getResources().getString(R.string.app_name));
            }
        }
        mHandler.removeCallbacks(hideDialogTask);
        fragment.hideDialog();
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler,
            SslError error) {
        // The superclass call decides how the SSL error is handled; this method only notifies the
        // listener and clears the dialog and its timeout.
        super.onReceivedSslError(view, handler, error);
        if (null != eventListener) {
            eventListener.onReceivedSslError(view, handler, error);
        }
        fragment.hideDialog();
        mHandler.removeCallbacks(hideDialogTask);
    }


    /**
     * Same callbacks as the UC client's interface but with platform WebView types; only the result
     * of onShouldOverrideUrlLoading affects behaviour.
     */
    public interface WebViewClientEvent {
        public boolean onShouldOverrideUrlLoading(WebView view, String url);

        public void onPageStarted(WebView view, String url, Bitmap favicon);

        public void onPageFinished(WebView view, String url);

        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl);

        public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler,
                SslError error);
    }


    /**
     * startActivity throws when no app handles the URL, which opens a dialog whose install button
     * launches the install page in a browser; cancel does nothing.
     */
    private void startAlipayApp(String alipayUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl));
            mContext.startActivity(intent);
        } catch (Exception ex) {
            MessageDialogBuilder dialog = new MessageDialogBuilder(mContext)
                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Uri uri = Uri.parse("https://d.alipay.com");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                        }
                    }).setNegativeButton("取消", null);
            dialog.create().show();
        }
    }
}
