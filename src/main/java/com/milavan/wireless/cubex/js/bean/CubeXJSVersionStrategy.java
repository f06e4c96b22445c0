package com.milavan.wireless.cubex.js.bean;

/**
 * One entry of a CubeX page's JS version strategy: the bundle url for app versions from minVersion
 * to maxVersion (parsed into minIntVersion/maxIntVersion), and whether to load it at once.
 */
public class CubeXJSVersionStrategy {
    public String url;
    public String minVersion;
    public String maxVersion;
    public int[] minIntVersion;
    public int[] maxIntVersion;
    public boolean loadAtOnce;
}
