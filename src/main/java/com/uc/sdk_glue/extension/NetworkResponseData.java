/*
 * Response view passed to INetworkDelegate.onResponseReceived. Header names and values are kept as
 * the two parallel arrays received, and a map is built from them only when getHeaders or setHeader
 * first needs one.
 */
package com.uc.sdk_glue.extension;

import android.text.TextUtils;

import com.uc.webview.export.extension.INetworkDelegate;

import java.util.HashMap;
import java.util.Map;

import org.chromium.android_webview.AwNetworkRequestInfoDelegate;

final class NetworkResponseData extends INetworkDelegate.IResponseData {
  private long requestId;
  private String url;
  private int statusCode;
  private String[] headerNames;
  private String[] headerValues;
  /**
   * Built lazily by getHeaders from headerNames and headerValues; stays null until first needed.
   */
  private HashMap headers;
  private Map extraInfo;

  public NetworkResponseData(long requestId, String url, int statusCode, String[] headerNames, String[] headerValues, HashMap extraInfo) {
    this.requestId = requestId;
    this.url = url;
    this.statusCode = statusCode;
    this.headerNames = headerNames;
    this.headerValues = headerValues;
    this.headers = null;
    this.extraInfo = extraInfo;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public int getStatusCode() {
    return statusCode;
  }

  @Override
  public String[] getHeaderNames() {
    return headerNames;
  }

  @Override
  public String[] getHeaderValues() {
    return headerValues;
  }

  @Override
  public Map getHeaders() {
    if (headers == null) {
      headers = AwNetworkRequestInfoDelegate.arraysToMap(headerNames, headerValues);
    }
    return headers;
  }

  @Override
  public Map getExtraInfo() {
    return extraInfo;
  }

  @Override
  public void setHeader(String n, String v) {
    if (!TextUtils.isEmpty(n) && n.indexOf("\0") >= 0) {
      n = n.replace("\0", "");
    }

    if (TextUtils.isEmpty(n)) return;

    if (!TextUtils.isEmpty(v) && v.indexOf("\0")>=0) {
      v = v.replace("\0", "");
    }

    if (v == null) {
      v = "";
    }

    // Edits go into the map built by getHeaders, not into headerNames or headerValues, so
    // getHeaderNames and getHeaderValues keep returning the headers as first received. NUL
    // stripping, empty-name skipping and null-to-empty handling match
    // NetworkRequestData.setHeader.
    headers = (HashMap) getHeaders();
    headers.put(n, v);
    AwNetworkRequestInfoDelegate.setRequestUrl(requestId, n, v);
  }

  @Override
  public void setExtraInfo(String k, String v) {
    // not support now
    throw new UnsupportedOperationException("NOT IMPLEMENTS");
  }
}
