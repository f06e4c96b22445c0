package com.velrinix.wrieless.advertisenment.api.service.listener;

import java.util.List;

/**
 * Receives the ads of a pit, converted to T (the type argument names the bean class), or a
 * failure: type -1 for a request error, -2 for a local one, with an SDK error code.
 */
public interface GetAdInfoListener<T> {
    /**
     * The list holds beans already converted to T, not JSON text.
     */
    void notifyAdUpdate(List<T> list);

    void onFail(int type, int code, String message);
}
