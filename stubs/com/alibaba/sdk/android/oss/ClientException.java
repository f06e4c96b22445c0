// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.ClientException): a request that did not reach the server or got no answer.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
