// Stand-in for the UC kernel's holder of the location delegate: the kernel's geolocation
// provider asks it for the delegate that the SDK glue installed.
package com.uc.webkit;

public final class LocationDelegateHolder {
    private static final LocationDelegateHolder INSTANCE = new LocationDelegateHolder();
    private volatile LocationDelegate delegate;

    public static LocationDelegateHolder getInstance() {
        return INSTANCE;
    }

    public void setDelegate(LocationDelegate delegate) {
        this.delegate = delegate;
    }

    public LocationDelegate getDelegate() {
        return delegate;
    }
}
