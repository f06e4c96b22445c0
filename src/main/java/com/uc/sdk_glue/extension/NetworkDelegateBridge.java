/*
 * Forwards network events from the core's request-info listener to one app-supplied
 * INetworkDelegate. registerDelegate stores the delegate on the single shared bridge from
 * NetworkDelegateHolder and then installs that bridge as the listener with the given flags. Each
 * of the four callbacks finds the web view from the "uc-exwv-id" entry of extraInfo. Where needed,
 * it wraps the raw values in NetworkRequestData or NetworkResponseData, then calls the matching
 * delegate method.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkDelegate;

import java.util.HashMap;

import org.chromium.android_webview.AwNetworkRequestInfoDelegate;
import org.chromium.android_webview.h4;

public final class NetworkDelegateBridge implements h4 {
  /**
   * Volatile so a delegate written by registerDelegate is visible to callbacks running on other
   * threads; null turns every callback into a no-op.
   */
  private volatile INetworkDelegate delegate;

  NetworkDelegateBridge(int i) {
    this();
  }

  @Override
  public void a(long requestId, String url, int statusCode, String[] headerNames, String[] headerValues, HashMap extraInfo) {
    if (delegate == null) return;

    // The web-view lookup and the wrapping sit inside the try. A null extraInfo, a failed lookup
    // or an exception thrown by the app's delegate is therefore logged and never propagates to
    // whoever fired the callback.
    try {
      delegate.onResponseReceived(
              WebViewRegistry.findWebViewById((String) extraInfo.get("uc-exwv-id")),
              new NetworkResponseData(requestId, url, statusCode, headerNames, headerValues, extraInfo));
    } catch (Throwable e) {
      org.chromium.base.o0.d("sdk_glue.NetworkDelegate", "onResponseReceived failed", e);
    }
  }

  @Override
  public void a(long requestId, String url, String method, HashMap headers, HashMap extraInfo) {
    if (delegate == null) return;

    try {
      delegate.onBeforeSendRequest(
              WebViewRegistry.findWebViewById((String) extraInfo.get("uc-exwv-id")),
              new NetworkRequestData(requestId, url, method, headers, extraInfo));
    } catch (Throwable e) {
      org.chromium.base.o0.d("sdk_glue.NetworkDelegate", "onBeforeSendRequest failed", e);
    }
  }

  public void a(String url, int errorCode, HashMap extraInfo) {
    if (delegate == null) return;

    try {
      delegate.onError(
              WebViewRegistry.findWebViewById((String) extraInfo.get("uc-exwv-id")),
              url, errorCode, extraInfo);
    } catch (Throwable e) {
      org.chromium.base.o0.d("sdk_glue.NetworkDelegate", "onError failed", e);
    }
  }

  @Override
  public void a(String origUrl, HashMap extraInfo) {
    if (delegate == null) return;

    try {
      delegate.onCompleted(
              WebViewRegistry.findWebViewById((String) extraInfo.get("uc-exwv-id")),
              origUrl, extraInfo);
    } catch (Throwable e) {
      org.chromium.base.o0.d("sdk_glue.NetworkDelegate", "onCompleted failed", e);
    }
  }

  public static void registerDelegate(int flags, INetworkDelegate delegate) {
    NetworkDelegateBridge bridge = NetworkDelegateHolder.networkDelegate;
    // Set before setListener so the first event delivered after registration already sees the
    // delegate; passing null still registers the bridge, which then ignores every event.
    bridge.delegate = delegate;
    AwNetworkRequestInfoDelegate.setListener(flags, bridge);
  }

  private NetworkDelegateBridge() {}
}
