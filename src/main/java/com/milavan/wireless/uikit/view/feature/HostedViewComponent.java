/*
 * Base for a component attached to a host view it can store and return; subclasses supply the
 * setup done through initView.
 */
package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class HostedViewComponent<T extends View> {
    protected T mHost;

    public HostedViewComponent() {
        // This runs before any subclass field initializers, with a null context and attributes, so
        // subclass initView must cope with both.
        initView(null, null, 0);
    }

    public void setHost(T host) {
        this.mHost = host;
    }

    public T getHost() {
        return mHost;
    }

    public abstract void initView(Context context, AttributeSet attrs, int defStyle);

}
