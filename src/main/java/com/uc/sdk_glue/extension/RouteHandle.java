/*
 * Addresses a message route by type, group and index, and sends arguments and a callback through
 * the provider's message dispatcher; the owner and group together form the route's IRouteID.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewProvider;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.export.extension.IRouteID;

public final class RouteHandle {
    int routeGroup;
    int routeIndex;
    private int routeOwner;
    int routeType;

    RouteHandle(int type, int index, int subIndex, int owner) {
        this.routeType = type;
        this.routeGroup = index;
        this.routeIndex = subIndex;
        this.routeOwner = owner;
    }

    public final void invoke(Object[] args, ValueCallback callback) {
        ((WebViewChromiumFactoryProvider) WebViewProvider.getProvider()).getMessageDispatcher().sendMessage(this.routeType, this.routeGroup, this.routeIndex, args, callback);
    }

    public final IRouteID getRouteId() {
        // For example, owner 5 and group 2 give the id "5.2".
        return new RouteID(this.routeOwner, this.routeGroup);
    }
}
