// Stand-in for the UC SDK's geolocation permissions interface, which the core implements.
package com.uc.webview.internal.interfaces;

import android.webkit.ValueCallback;

public interface IGeolocationPermissions {
    void getOrigins(ValueCallback callback);

    void getAllowed(String origin, ValueCallback callback);

    void clear(String origin);

    void allow(String origin);

    void clearAll();
}
