/*
 * Wraps a service ITransaction as the engine's d4 request type and forwards each call straight to
 * it. The a overloads map by parameter type: a c4 goes to setDelegate, an e4 to setUploadStream, a
 * single String to setMethod, a String pair to setExtraInfo and an int to setRequestFlags;
 * b(String, String) sets a header.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.c4;
import org.chromium.android_webview.d4;
import org.chromium.android_webview.e4;

final class TransactionAdapter implements d4 {
    INetworkHostingService.ITransaction transaction;

    TransactionAdapter(INetworkHostingService.ITransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public final void a(c4 delegate) {
        this.transaction.setDelegate(new TransactionDelegateAdapter(delegate));
    }

    @Override
    public final void a(e4 uploadStream) {
        this.transaction.setUploadStream(new UploadStreamAdapter(uploadStream));
    }

    @Override
    public final void a(String method) {
        this.transaction.setMethod(method);
    }

    @Override
    public final void b(String name, String value) {
        this.transaction.setHeader(name, value);
    }

    @Override
    public final void a(String key, String value) {
        this.transaction.setExtraInfo(key, value);
    }

    @Override
    public final void a(int flags) {
        this.transaction.setRequestFlags(flags);
    }

    @Override
    public final void start() {
        this.transaction.start();
    }

    @Override
    public final void cancel() {
        this.transaction.cancel();
    }
}
