// Stand-in for the UC kernel's geolocation permission callback (the kernel's answer channel for
// one origin's geolocation request).
package com.uc.aosp.android.webkit;

public interface CoreGeolocationCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
