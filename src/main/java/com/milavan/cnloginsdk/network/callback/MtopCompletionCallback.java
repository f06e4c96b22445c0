package com.milavan.cnloginsdk.network.callback;

/**
 * All three values are null when nothing was sent; the data is null on any error.
 */
public interface MtopCompletionCallback {
    void onCompletion(String responseCode, String errorMsg, String dataJsonStr);
}
