/*
 * Exposes an engine-side e4 upload body as a service IUploadStream, casting it to
 * AwNetworkHostingService$AwTransaction for each call. Reads and rewinds are forwarded in sync and
 * async forms, destroy is forwarded too, and read results are returned unchanged.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.AwNetworkHostingService$AwTransaction;
import org.chromium.android_webview.e4;

final class UploadStreamAdapter extends INetworkHostingService.IUploadStream {
    e4 stream;

    UploadStreamAdapter(e4 stream) {
        this.stream = stream;
    }

    @Override
    public final void setStreamClient(INetworkHostingService.IUploadStream.IClient client) {
        e4 stream = this.stream;
        // The client is wrapped together with this adapter, so its completion callbacks name the
        // stream that issued the read or rewind.
        UploadClientAdapter clientAdapter = new UploadClientAdapter(client, this);
        ((AwNetworkHostingService$AwTransaction) stream).a(clientAdapter);
    }

    @Override
    public final int read(byte[] buffer) {
        return ((AwNetworkHostingService$AwTransaction) this.stream).a(buffer);
    }

    @Override
    public final int readAsync(byte[] buffer) {
        return ((AwNetworkHostingService$AwTransaction) this.stream).b(buffer);
    }

    @Override
    public final void rewind() {
        ((AwNetworkHostingService$AwTransaction) this.stream).e();
    }

    @Override
    public final void rewindAsync() {
        ((AwNetworkHostingService$AwTransaction) this.stream).f();
    }

    @Override
    public final void destroy() {
        ((AwNetworkHostingService$AwTransaction) this.stream).c();
    }
}
