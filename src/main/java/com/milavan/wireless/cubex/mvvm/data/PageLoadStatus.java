package com.milavan.wireless.cubex.mvvm.data;

/** Whether a CubeX JS page's JS bundle and protocol loaded; null while not yet known. */
public class PageLoadStatus {
    public Boolean jsLoadSuccess;
    public Boolean protocolLoadSuccess;
}
