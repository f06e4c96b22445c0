package com.milavan.bifrost.jsbridge.jsinterface.callback;

/** Receives the result (a JSON string) of a JS method that native code called. */
public interface NaitveCallback {
    void invoke(String result);
}
