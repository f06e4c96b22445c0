/*
 * Request view passed to INetworkDelegate.onBeforeSendRequest. Each setter changes the local value
 * and also reports the change to AwNetworkRequestInfoDelegate under the same requestId, so the
 * core sees edits made through this object.
 */
package com.uc.sdk_glue.extension;

import android.text.TextUtils;

import com.uc.webview.export.extension.INetworkDelegate;

import java.util.HashMap;
import java.util.Map;

import org.chromium.android_webview.AwNetworkRequestInfoDelegate;

final class NetworkRequestData extends INetworkDelegate.IRequestData {
  private long requestId;
  private String url;
  private String method;
  /**
   * The caller's map, stored without copying, so setHeader and removeHeader also change the map
   * passed to the constructor.
   */
  private Map headers;
  private Map extraInfo;

  public NetworkRequestData(long requestId, String url, String method, HashMap headers, HashMap extraInfo) {
    this.requestId = requestId;
    this.url = url;
    this.method = method;
    this.headers = headers;
    this.extraInfo = extraInfo;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public void setUrl(String newUrl) {
    this.url = newUrl;
    AwNetworkRequestInfoDelegate.setRequestTag(requestId, newUrl);
  }

  @Override
  public String getMethod() {
    return method;
  }

  @Override
  public Map getHeaders() {
    return headers;
  }

  @Override
  public void setHeader(String n, String v) {
    // NUL characters are stripped from name and value, and a name left empty is ignored: "\0"
    // becomes "" and nothing is set, while "X\0-Id" becomes "X-Id". A null value is stored and
    // sent as an empty string.
    if (!TextUtils.isEmpty(n) && n.indexOf("\0") >= 0) {
      n = n.replace("\0", "");
    }

    if (TextUtils.isEmpty(n)) return;

    if (!TextUtils.isEmpty(v) && v.indexOf("\0")>=0) {
      v = v.replace("\0","");
    }

    if (v == null) {
      v = "";
    }

    headers.put(n, v);
    AwNetworkRequestInfoDelegate.setRequestHeader(requestId, n, v);
  }

  @Override
  public void removeHeader(String n) {
    if (!TextUtils.isEmpty(n) && n.indexOf("\0") >= 0) {
      n = n.replace("\0", "");
    }

    // Removal is reported with a null value, and only when the header is present, so removing an
    // unknown name changes nothing.
    if (!TextUtils.isEmpty(n) && headers.containsKey(n)) {
      headers.remove(n);
      AwNetworkRequestInfoDelegate.setRequestHeader(requestId, n, null);
    }
  }

  @Override
  public Map getExtraInfo() {
    return extraInfo;
  }

  @Override
  public void setExtraInfo(String k, String v) {
    extraInfo.put(k, v);
    AwNetworkRequestInfoDelegate.setRequestValue(requestId, k, v);
  }
}
