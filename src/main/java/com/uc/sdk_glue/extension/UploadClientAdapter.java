/*
 * Adapts the engine's f4 callbacks to an upload stream client, passing the stored stream with each
 * call so the client can tell which stream completed. a(int) reports a rewind result, b(int) a
 * read result, and a() the stream's destruction.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.f4;

final class UploadClientAdapter implements f4 {
    INetworkHostingService.IUploadStream.IClient client;
    INetworkHostingService.IUploadStream stream;

    public UploadClientAdapter(INetworkHostingService.IUploadStream.IClient client, INetworkHostingService.IUploadStream stream) {
        this.client = client;
        this.stream = stream;
    }

    @Override
    public final void a(int result) {
        this.client.OnRewindCompleted(this.stream, result);
    }

    @Override
    public final void b(int result) {
        this.client.OnReadCompleted(this.stream, result);
    }

    @Override
    public final void a() {
        this.client.OnDestroyed(this.stream);
    }
}
