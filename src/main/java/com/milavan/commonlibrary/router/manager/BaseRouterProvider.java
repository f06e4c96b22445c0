package com.milavan.commonlibrary.router.manager;

import android.net.Uri;
import android.os.Bundle;

/**
 * Supplies the route and extras of each page container (web, Weex, React Native) that a URL is
 * opened in.
 */
public abstract class BaseRouterProvider {

    /**
     * Each container has a pair: the Uri it is routed to and the Bundle of extras, both built from
     * the URL being opened.
     */
    public abstract Uri getWebContainerUri(String url);

    public abstract Bundle getWebContainerBundle(String url, String extra);

    public abstract Uri getWeexContainerUri(String url);

    public abstract Bundle getWeexContainerBundle(String weexUrl, String url);

    public abstract Uri getRNContainerUri(String url);

    public abstract Bundle getRNContainerBundle(String url, String bundleName);
}
