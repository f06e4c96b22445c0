package com.milavan.wireless.cubex.mvvm.data;

/**
 * Whether a CubeX JS page's JS bundle and protocol loaded. Each flag stays true until its load
 * reports, so a step still under way is neither shown as failed nor retried.
 */
public class PageLoadStatus {
    /**
     * Boxed Booleans: a null set here would throw when unboxed.
     */
    public Boolean jsLoadSuccess = true;
    public Boolean protocolLoadSuccess = true;
}
