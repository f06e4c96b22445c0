package com.milavan.bifrost.jsbridge.jsinterface.callback;

import java.util.Map;

/** Answers an asynchronous JS call with its response map (success, data, errorCode). */
public interface JsCallback {
    /**
     * The map is handed to JS as the waiting call's response.
     */
    void invoke(Map map);
}
