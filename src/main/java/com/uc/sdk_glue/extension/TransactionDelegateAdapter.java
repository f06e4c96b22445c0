/*
 * Receives service transaction events and forwards each one to the engine-side c4 object. Every
 * method casts that object to AwNetworkHostingService$AwTransaction, so a c4 of another class
 * makes the callback throw ClassCastException. A received response, a data chunk with its length,
 * completion and an error code with message go to that class's a, a, d and a methods.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.AwNetworkHostingService$AwTransaction;
import org.chromium.android_webview.c4;

final class TransactionDelegateAdapter extends INetworkHostingService.IDelegate {
    private c4 transaction;

    public TransactionDelegateAdapter(c4 transaction) {
        this.transaction = transaction;
    }

    @Override
    public final void onResponseReceived(String status, String[] headerNames, String[] headerValues) {
        ((AwNetworkHostingService$AwTransaction) this.transaction).a(status, headerNames, headerValues);
    }

    @Override
    public final void onDataReceived(byte[] data, int length) {
        ((AwNetworkHostingService$AwTransaction) this.transaction).a(data, length);
    }

    @Override
    public final void onFinished() {
        ((AwNetworkHostingService$AwTransaction) this.transaction).d();
    }

    @Override
    public final void onError(int errorCode, String message) {
        ((AwNetworkHostingService$AwTransaction) this.transaction).a(errorCode, message);
    }
}
