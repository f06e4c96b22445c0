/*
 * Route identifier whose text form is the two numbers joined by a dot.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.IRouteID;

final class RouteID implements IRouteID {
    int major;
    int minor;

    public RouteID(int sub, int type) {
        this.major = sub;
        this.minor = type;
    }

    @Override
    public final String getID() {
        // For example, major 12 and minor 3 give "12.3", and -1 and 0 give "-1.0".
        return String.valueOf(this.major) + "." + String.valueOf(this.minor);
    }
}
