package com.velrinix.wrieless.advertisenment.api.service.listener;

import java.util.List;

/** Like GetAdInfoListener, and tells whether the ads came from the network or the cache. */
public interface NewGetAdInfoListener<T> {
    /**
     * Same conversion to T as GetAdInfoListener, with only the isNetData flag added.
     */
    void notifyAdUpdate(List<T> list, boolean isNetData);

    void onFail(int type, int code, String message);
}
