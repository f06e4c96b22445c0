package com.velrinix.wrieless.advertisenment.api.service.listener;

/** Receives the ads of an ad slot as JSON text when they arrive or change, or a failure. */
public interface GetAdInfoJsonListener {
    /**
     * The ads come as raw JSON text; parsing them is left to the receiver.
     */
    void notifyAdUpdate(String adJson);

    void onFail(int type, int code, String message);
}
