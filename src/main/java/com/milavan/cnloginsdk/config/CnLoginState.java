package com.milavan.cnloginsdk.config;

import com.milavan.cnloginsdk.network.callback.CnLoginCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The login in progress: how many callers wait for it and their callbacks. A result ends it: a
 * non-null session id with error code -1 is a success, anything else a failure.
 */
public class CnLoginState {
    private static final CnLoginState INSTANCE = new CnLoginState();

    private final List<CnLoginCallback<String>> callbacks = new ArrayList<>();
    private int loggingCount;

    public static CnLoginState getInstance() {
        return INSTANCE;
    }

    public synchronized int getLoggingCount() {
        return loggingCount;
    }

    /** Counts one more caller waiting for the login; a null callback still counts. */
    public synchronized void setLoginCallback(CnLoginCallback<String> callback) {
        loggingCount++;
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /** Adds a callback for the next result without counting a login. */
    public synchronized void addCallback(CnLoginCallback<String> callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void setLoginFailure(String sid, int errorCode, String errorMessage) {
        notifyLoginResult(sid, errorCode, errorMessage);
    }

    public void notifyLoginResult(String sid, int errorCode, String errorMessage) {
        List<CnLoginCallback<String>> waiting;
        // Callbacks are taken and cleared under the lock but called outside it, so one may start a
        // new login; callbacks added meanwhile wait for the next result.
        synchronized (this) {
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            loggingCount = 0;
        }
        for (CnLoginCallback<String> callback : waiting) {
            // Only errorCode -1 with a sid is success: sid "x" with code 0 reports failure.
            if (sid != null && errorCode == -1) {
                callback.onSuccess(sid);
            } else {
                callback.onFailure(errorCode, errorMessage);
            }
        }
    }
}
