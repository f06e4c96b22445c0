package com.milavan.cnloginsdk.network.callback;

/**
 * The progress method reports curSize out of totalSize before the final answer.
 */
public interface CNUploadProgessCallBack {
    void onSuccess(String result);

    void onFailure(int code, String error);

    void onProgress(long curSize, long totalSize);
}
