/*
 * Default host adapter in which every method does nothing or returns a fixed answer: null, an
 * empty string, zero or false. A subclass overrides only the hooks it needs. onCountResult and
 * rejectRequest answer through the supplied ValueCallback at once, so a caller waiting on it gets
 * a reply. requestValue returns false and never touches its callback.
 */
package com.uc.webkit;

import android.net.http.SslError;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.SslCallback;
import com.uc.webkit.impl.NavigationEntry2;

import java.util.HashMap;

public class ClientAdapter {
    public void onCountResult(String[] array, String[] array2, ValueCallback valueCallback) {
        // Reports a count of 0, boxed to Integer, whatever the arrays hold. A null valueCallback
        // throws NullPointerException.
        valueCallback.onReceiveValue(0);
    }

    public PopupSession createSession(int first, int second, int third, String text, String[] names, String[] values) {
        return null;
    }

    public String getStringForId(int id, String text) {
        // Returns an empty string, while the key-based lookups below return null.
        return "";
    }

    public void handleSslError(SslCallback sslCallback, SslError sslError) {
        // Refuses every certificate error by cancelling, so the connection goes ahead only if a
        // subclass overrides this.
        sslCallback.cancel();
    }

    public void onScrollChanged(int x, int y) {
    }

    public void onSettingsChanged(NavigationEntry2 entry) {
    }

    public void onSettingsChangedWithFlag(NavigationEntry2 entry, int flag) {
    }

    public void onStatusChanged(int status) {
    }

    public boolean tryHandle(int id, ValueCallback valueCallback) {
        return false;
    }

    public boolean tryHandleWithKey(String key, int id, ValueCallback valueCallback) {
        return false;
    }

    public String getStringForKey(String key, int id) {
        return null;
    }

    public String getStringWithDefault(String key, int id, String defaultValue) {
        // Returns null rather than defaultValue, so callers must handle null themselves.
        return null;
    }

    public void rejectRequest(int id, String first, String second, String third, ValueCallback valueCallback) {
        valueCallback.onReceiveValue(Boolean.FALSE);
    }

    public String getStringValue(String key) {
        return null;
    }

    public void onTitleChanged(String title) {
    }

    public void onUrlChanged(String url) {
    }

    public Object requestValue(int id, Object value, ValueCallback valueCallback) {
        return Boolean.FALSE;
    }

    public void onLoadUrl(String url) {
    }

    public boolean isActive() {
        return false;
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onRectChanged(int left, int top, int right, int bottom) {
    }

    public void onPairEvent(String firstArg, String secondArg,  int type) {
    }

    public void onResume() {
    }

    public void onObjectEvent(int id, Object value) {
    }

    public void onLayout(int width, int height) {
    }

    public void onInit() {
    }

    public int getCount() {
        return 0;
    }

    public void onDestroy() {
    }

    public void onMapChanged(HashMap map) {
    }
    
    public String getStringFromArrays(String str, String prefix,  String[] words) {
    	return "";
    }
}
