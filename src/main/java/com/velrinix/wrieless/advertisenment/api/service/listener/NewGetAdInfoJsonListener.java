package com.velrinix.wrieless.advertisenment.api.service.listener;

/** Receives the ads of a pit as JSON text, and whether they came from the network. */
public interface NewGetAdInfoJsonListener {
    /**
     * isNetData is false when the JSON did not come from the network.
     */
    void notifyAdUpdate(String adJson, boolean isNetData);

    void onFail(int type, int code, String message);
}
