/*
 * Supplies route URIs and argument bundles for web, Weex and RN container pages. Each URI getter
 * ignores its url argument and returns a fixed route, so the target page travels only in the
 * bundle.
 */
package com.milavan.wireless.components.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.manager.BaseRouterProvider;

public class GuoGuoRouterProvider extends BaseRouterProvider {

    @Override
    public Uri getWebContainerUri(String url) {
        return Uri.parse("http://milavan.com/windvane_go");
    }

    @Override
    public Bundle getWebContainerBundle(String needVisitorMode, String needVisitorModeSeries) {
        // The first parameter, needVisitorMode, is what lands under the "url" key.
        Bundle bundle = new Bundle();
        bundle.putString("url", needVisitorMode);
        return bundle;
    }

    @Override
    public Uri getWeexContainerUri(String url) {
        return Uri.parse(GuoGuoRouterUrls.WEEX_PAGE);
    }

    @Override
    public Bundle getWeexContainerBundle(String weexUrl, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("bundleUrl", weexUrl);
        bundle.putString("url", weexUrl);

        Uri uri = Uri.parse(weexUrl);
        // ActivityName is the last path segment, so a weexUrl ending in /pages/order yields order;
        // the key is skipped when the path has no segment.
        if (uri != null && TextUtils.isEmpty(uri.getLastPathSegment()) == false) {
            bundle.putString("ActivityName", uri.getLastPathSegment());
        }
        return bundle;
    }

    @Override
    public Uri getRNContainerUri(String url) {
        return Uri.parse("http://milavan.com/rn_container");
    }

    @Override
    public Bundle getRNContainerBundle(String url, String bundleName) {
        // RN requests get no bundle, so callers receive null.
        return null;
    }
}
