// Stand-in for the UC kernel's hosted transaction (org.chromium.android_webview
// .AwNetworkHostingService$AwTransaction), its own delegate target and upload body. The kernel's
// network stack is not rebuilt: the transaction keeps what the host delivers (status, headers,
// body bytes, end or error) and serves an upload body given to it, read by the host in order.
package org.chromium.android_webview;

import java.io.ByteArrayOutputStream;

public class AwNetworkHostingService$AwTransaction implements c4, e4 {
    public String status;
    public String[] headerNames;
    public String[] headerValues;
    public final ByteArrayOutputStream body = new ByteArrayOutputStream();
    public boolean finished;
    public int errorCode;
    public String errorMessage;
    private final byte[] upload;
    private int uploadPosition;
    private f4 uploadClient;

    public AwNetworkHostingService$AwTransaction(byte[] upload) {
        this.upload = upload == null ? new byte[0] : upload;
    }

    public void a(String status, String[] headerNames, String[] headerValues) {
        this.status = status;
        this.headerNames = headerNames;
        this.headerValues = headerValues;
    }

    public void a(byte[] data, int length) {
        body.write(data, 0, length);
    }

    public void d() {
        finished = true;
    }

    public void a(int errorCode, String message) {
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    public void a(f4 client) {
        this.uploadClient = client;
    }

    /** Reads the next upload bytes; -1 at the end. */
    public int a(byte[] buffer) {
        if (uploadPosition >= upload.length) {
            return -1;
        }
        int n = Math.min(buffer.length, upload.length - uploadPosition);
        System.arraycopy(upload, uploadPosition, buffer, 0, n);
        uploadPosition += n;
        return n;
    }

    /** Reads as a(byte[]) does, then tells the client. */
    public int b(byte[] buffer) {
        int n = a(buffer);
        if (uploadClient != null) {
            uploadClient.b(n);
        }
        return n;
    }

    public void e() {
        uploadPosition = 0;
    }

    public void f() {
        e();
        if (uploadClient != null) {
            uploadClient.a(0);
        }
    }

    public void c() {
        if (uploadClient != null) {
            uploadClient.a();
        }
    }
}
