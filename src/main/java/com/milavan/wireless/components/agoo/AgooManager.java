package com.milavan.wireless.components.agoo;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;

/**
 * Helpers of the push messages: the route key of a message link, the link's query carried over to
 * a redirect, and the intent that opens the link.
 */
public class AgooManager {

    private static final AgooManager sInstance = new AgooManager();

    public static AgooManager getInstance() {
        return sInstance;
    }

    /** The link without its query and fragment, e.g. "guoguo://go/messagebox". */
    public String getRedirectKey(String url) {
        // Null or empty input comes back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        // The earlier of "?" and "#" ends the key: "a#b?c" gives "a".
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** The redirect target with each query parameter of the original link that it lacks. */
    public Uri copyQueryParams(Uri redirectUri, Uri schemeUri) {
        Uri.Builder builder = redirectUri.buildUpon();
        for (String name : schemeUri.getQueryParameterNames()) {
            if (redirectUri.getQueryParameter(name) == null) {
                // Every value of a repeated parameter is copied, in order.
                for (String value : schemeUri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build();
    }

    /** Makes intent open url in this app, marked with the message's source. */
    public void attachMessageInfo(Intent intent, String url, String source) {
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Only activities of this app can take the intent.
        intent.setPackage(MilavanApplication.getInstance().getPackageName());
        // Needed when the intent is started from a context that is not an activity, e.g. a push
        // receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("agoo_source", source);
    }
}
