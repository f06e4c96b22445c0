// Stand-in for the UC kernel's chrome client type (page UI callbacks) that the SDK glue extends.
package com.uc.aosp.android.webkit;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import com.uc.webkit.impl.PermissionRequestDelegate;

public abstract class CoreChromeClient {
    public abstract void onProgressChanged(int newProgress);

    public abstract void onReceivedTitle(String title);

    public abstract void onReceivedIcon(Bitmap bitmap);

    public abstract void onReceivedTouchIconUrl(String url, boolean precomposed);

    public abstract void onShowCustomView(View view, CoreCustomViewCallback callback);

    public abstract void onHideCustomView();

    public abstract boolean onCreateWindow(boolean isDialog, boolean isUserGesture, Message message);

    public abstract void onRequestFocus();

    public abstract void onCloseWindow();

    public abstract boolean onJsAlert(String url, String message, CoreJsResult result);

    public abstract boolean onJsConfirm(String url, String message, CoreJsResult result);

    public abstract boolean onJsPrompt(String url, String message, String defaultValue, CoreJsResult result);

    public abstract boolean onJsBeforeUnload(String url, String message, CoreJsResult result);

    public abstract void onGeolocationPermissionsShowPrompt(String origin, CoreGeolocationCallback callback);

    public abstract void onGeolocationPermissionsHidePrompt();

    public abstract void onPermissionRequest(PermissionRequestDelegate permissionRequestDelegate);

    public abstract void onPermissionRequestCanceled(PermissionRequestDelegate permissionRequestDelegate);

    public abstract boolean onConsoleMessage(ConsoleMessage consoleMessage);

    public abstract Bitmap getDefaultVideoPoster();

    public abstract void getVisitedHistory(ValueCallback valueCallback);

    public abstract boolean onShowFileChooser(ValueCallback valueCallback, CoreFileChooserParams params);
}
