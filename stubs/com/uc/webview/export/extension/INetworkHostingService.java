// Stand-in for the UC SDK's network hosting service: an app-side network stack that carries the
// kernel's requests as transactions.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebView;

public interface INetworkHostingService {
    abstract class IDelegate {
        public abstract void onResponseReceived(String status, String[] headerNames, String[] headerValues);

        public abstract void onDataReceived(byte[] data, int length);

        public abstract void onFinished();

        public abstract void onError(int errorCode, String message);
    }

    abstract class IUploadStream {
        public interface IClient {
            void OnRewindCompleted(IUploadStream stream, int result);

            void OnReadCompleted(IUploadStream stream, int result);

            void OnDestroyed(IUploadStream stream);
        }

        public abstract void setStreamClient(IClient client);

        public abstract int read(byte[] buffer);

        public abstract int readAsync(byte[] buffer);

        public abstract void rewind();

        public abstract void rewindAsync();

        public abstract void destroy();
    }

    interface ITransaction {
        void setDelegate(IDelegate delegate);

        void setUploadStream(IUploadStream stream);

        void setMethod(String method);

        void setHeader(String name, String value);

        void setExtraInfo(String key, String value);

        void setRequestFlags(int flags);

        void start();

        void cancel();
    }

    ITransaction createTransaction(WebView webView, int type, String url);

    int RequestPreconnection(int type, String url);
}
