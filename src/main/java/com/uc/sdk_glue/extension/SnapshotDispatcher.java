/*
 * Starts a snapshot on the wrapped view and returns the request result at once. The success flag,
 * bitmap and callback go into a SnapshotMessageData inside a message with what 1000, posted at the
 * front of the handler's queue for SnapshotResultHandler to process.
 */
package com.uc.sdk_glue.extension;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;

import com.uc.sdk_glue.webkit.AdapterWebView;
import com.uc.webview.internal.interfaces.ISnapshotRequestResult;

public final class SnapshotDispatcher {
    private final Handler handler = new SnapshotResultHandler();
    private com.uc.aosp.android.webkit.m0 webView;

    public SnapshotDispatcher(AdapterWebView adapterWebView) {
        this.webView = adapterWebView;
    }

    public final ISnapshotRequestResult requestSnapshot(boolean fullContent, Bitmap bitmap, ValueCallback valueCallback) {
        SnapshotRequestResult snapshotRequestResult = new SnapshotRequestResult(0);
        SnapshotMessageData snapshotMessageData = new SnapshotMessageData();
        Message obtainMessage = this.handler.obtainMessage(1000, snapshotMessageData);
        // With no callback the view is not asked at all: the request is marked failed and the
        // message carries no bitmap.
        if (valueCallback == null) {
            snapshotRequestResult.setSucceeded(false);
        } else {
            snapshotRequestResult.setSucceeded(this.webView.a(Boolean.valueOf(fullContent), bitmap));
            snapshotMessageData.bitmap = bitmap;
        }
        // Read back from the result after the branch, so the message flag matches what the caller
        // gets.
        snapshotMessageData.succeeded = snapshotRequestResult.requestSucceed();
        snapshotMessageData.callback = valueCallback;
        snapshotMessageData.request = snapshotRequestResult;
        // Delivered ahead of any pending messages so the callback runs next.
        this.handler.sendMessageAtFrontOfQueue(obtainMessage);
        return snapshotRequestResult;
    }
}
