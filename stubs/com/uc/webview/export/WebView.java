// Stand-in for the UC SDK's public WebView. The UC kernel is not rebuilt: the view holds Android's
// own WebView as its core view, forwards its calls to it, and hands that view's callbacks on to
// the UC clients, as the SDK does when it runs on the system WebView.
package com.uc.webview.export;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.webview.export.extension.UCExtension;

import java.util.Map;

public class WebView extends FrameLayout {
    public interface FindListener {
        void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
    }

    public abstract static class VisualStateCallback {
        public abstract void onComplete(long requestId);
    }

    public class WebViewTransport {
        private WebView mWebView;

        public synchronized void setWebView(WebView webView) {
            mWebView = webView;
        }

        public synchronized WebView getWebView() {
            return mWebView;
        }
    }

    private final android.webkit.WebView mCoreView;
    private final WebSettings mSettings;
    private WebViewClient mWebViewClient = new WebViewClient();
    private WebChromeClient mWebChromeClient = new WebChromeClient();
    private boolean mDestroyed;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCoreView = new android.webkit.WebView(context);
        addView(mCoreView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mCoreView.getSettings());
        mCoreView.setWebViewClient(new CoreClient());
        mCoreView.setWebChromeClient(new CoreChromeClient());
    }

    public View getCoreView() {
        return mCoreView;
    }

    /** No UC kernel is loaded, so there is no kernel extension: callers take their no-extension path. */
    public UCExtension getUCExtension() {
        return null;
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client == null ? new WebViewClient() : client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebChromeClient = client == null ? new WebChromeClient() : client;
    }

    public void loadUrl(String url) {
        mCoreView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mCoreView.loadUrl(url, additionalHttpHeaders);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mCoreView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mCoreView.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        mCoreView.addJavascriptInterface(object, name);
    }

    public void reload() {
        mCoreView.reload();
    }

    public void stopLoading() {
        mCoreView.stopLoading();
    }

    public boolean canGoBack() {
        return mCoreView.canGoBack();
    }

    public void goBack() {
        mCoreView.goBack();
    }

    public String getUrl() {
        return mCoreView.getUrl();
    }

    public String getOriginalUrl() {
        return mCoreView.getOriginalUrl();
    }

    public String getTitle() {
        return mCoreView.getTitle();
    }

    public int getProgress() {
        return mCoreView.getProgress();
    }

    public void onPause() {
        mCoreView.onPause();
    }

    public void onResume() {
        mCoreView.onResume();
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        removeView(mCoreView);
        mCoreView.destroy();
    }

    public boolean isDestroied() {
        return mDestroyed;
    }

    private WebResourceRequest toRequest(android.webkit.WebResourceRequest request) {
        String url = request.getUrl().toString();
        return new WebResourceRequest(url, request.getMethod(), url, request.getRequestHeaders(),
                request.isForMainFrame(), request.hasGesture());
    }

    /** Hands the core view's load callbacks to this view's WebViewClient. */
    private final class CoreClient extends android.webkit.WebViewClient {
        /**
         * Load callbacks not overridden here, such as onPageCommitVisible,
         * onReceivedHttpAuthRequest, onFormResubmission or onRenderProcessGone, get Android's
         * default handling on the core view and never reach this view's WebViewClient.
         */
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return mWebViewClient.shouldOverrideUrlLoading(WebView.this, toRequest(request));
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            mWebViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            mWebViewClient.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            mWebViewClient.onLoadResource(WebView.this, url);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            WebResourceResponse response = mWebViewClient.shouldInterceptRequest(WebView.this, toRequest(request));
            if (response == null) {
                return null;
            }
            android.webkit.WebResourceResponse coreResponse = new android.webkit.WebResourceResponse(
                    response.getMimeType(), response.getEncoding(), response.getData());
            coreResponse.setResponseHeaders(response.getResponseHeaders());
            if (response.getReasonPhrase() != null) {
                coreResponse.setStatusCodeAndReasonPhrase(response.getStatusCode(), response.getReasonPhrase());
            }
            return coreResponse;
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
            mWebViewClient.onReceivedError(WebView.this, toRequest(request), new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return error.getErrorCode();
                }

                @Override
                public CharSequence getDescription() {
                    return error.getDescription();
                }
            });
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
            WebResourceResponse response = new WebResourceResponse(errorResponse.getMimeType(),
                    errorResponse.getEncoding(), errorResponse.getData());
            response.setStatusCodeAndReasonPhrase(errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
            response.setResponseHeaders(errorResponse.getResponseHeaders());
            mWebViewClient.onReceivedHttpError(WebView.this, toRequest(request), response);
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
            mWebViewClient.onReceivedSslError(WebView.this, new SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, error);
        }

        @Override
        public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
            mWebViewClient.doUpdateVisitedHistory(WebView.this, url, isReload);
        }
    }

    /** Hands the core view's chrome callbacks to this view's WebChromeClient. */
    private final class CoreChromeClient extends android.webkit.WebChromeClient {
        /**
         * Chrome callbacks not overridden here, such as onCreateWindow, onJsBeforeUnload or
         * onGeolocationPermissionsHidePrompt, get Android's default handling on the core view and
         * never reach this view's WebChromeClient.
         */
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            mWebChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            mWebChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
            mWebChromeClient.onReceivedIcon(WebView.this, icon);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mWebChromeClient.onShowCustomView(view, callback::onCustomViewHidden);
        }

        @Override
        public void onHideCustomView() {
            mWebChromeClient.onHideCustomView();
        }

        @Override
        public void onCloseWindow(android.webkit.WebView window) {
            mWebChromeClient.onCloseWindow(WebView.this);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return mWebChromeClient.onJsAlert(WebView.this, url, message, toPromptResult(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return mWebChromeClient.onJsConfirm(WebView.this, url, message, toPromptResult(result));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
            return mWebChromeClient.onJsPrompt(WebView.this, url, message, defaultValue, toPromptResult(result));
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
            mWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
        }

        @Override
        public void onPermissionRequest(android.webkit.PermissionRequest request) {
            mWebChromeClient.onPermissionRequest(new PermissionRequest() {
                @Override
                public Uri getOrigin() {
                    return request.getOrigin();
                }

                @Override
                public String[] getResources() {
                    return request.getResources();
                }

                @Override
                public void grant(String[] resources) {
                    request.grant(resources);
                }

                @Override
                public void deny() {
                    request.deny();
                }
            });
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return mWebChromeClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            return mWebChromeClient.onShowFileChooser(WebView.this, filePathCallback, new WebChromeClient.FileChooserParams() {
                @Override
                public int getMode() {
                    return params.getMode();
                }

                @Override
                public String[] getAcceptTypes() {
                    return params.getAcceptTypes();
                }

                @Override
                public boolean isCaptureEnabled() {
                    return params.isCaptureEnabled();
                }

                @Override
                public CharSequence getTitle() {
                    return params.getTitle();
                }

                @Override
                public String getFilenameHint() {
                    return params.getFilenameHint();
                }

                @Override
                public Intent createIntent() {
                    return params.createIntent();
                }
            });
        }

        private JsPromptResult toPromptResult(android.webkit.JsResult result) {
            return new JsPromptResult() {
                @Override
                public void cancel() {
                    result.cancel();
                }

                @Override
                public void confirm() {
                    result.confirm();
                }

                @Override
                public void confirm(String value) {
                    ((android.webkit.JsPromptResult) result).confirm(value);
                }
            };
        }
    }
}
