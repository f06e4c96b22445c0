// Stand-in for the UC SDK's public GeolocationPermissions type: its Callback answers one origin's
// geolocation request.
package com.uc.webview.export;

public class GeolocationPermissions {
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
