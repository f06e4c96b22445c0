package com.milavan.wireless.uikit.view.feature.callback;

/** Says whether a pull may go on to the second floor (the page above the refresh header). */
public interface IPtrSecondFloorInterceptor {
    /**
     * Checked on each release. Without an interceptor, the second floor is allowed.
     */
    boolean secondFloorEnable();
}
