package com.milavan.bifrost.jsbridge.util;

/** Told of each phase of a bridge's start, in this order. */
public interface BifrostMonitorInterface {
    void startJsBridgeBuild();

    void jsContextStartInit();

    void jsContextInitComplete();

    void startEvaluateJS();

    void evaluateJSLoad();

    void initJSManagerComplete();

    void initOtherHybridManagerComplete();

    /**
     * Last phase, after every manager has been set up.
     */
    void bifrostInitSuccessCallback();
}
