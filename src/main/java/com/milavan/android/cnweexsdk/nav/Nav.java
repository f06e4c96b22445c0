package com.milavan.android.cnweexsdk.nav;

import android.content.Context;

import com.milavan.commonlibrary.router.Router;

/** The Weex glue's name for the app's URL router: Nav.from(context) is Router.from(context). */
public class Nav {
    /**
     * Nothing is cached here; each call returns what Router.from gives.
     */
    public static Router from(Context context) {
        return Router.from(context);
    }
}
