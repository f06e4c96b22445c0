package com.milavan.wireless.mvp.activities.base;

/**
 * Implemented by a web container activity that wants to know when its page has finished loading.
 */
public interface IWebPageLoadingCallback {
    /**
     * url is the page that finished loading.
     */
    void onPageLoadingFinish(String url);
}
