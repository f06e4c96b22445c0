/*
 * Serializable bean describing one page config: its load strategy, script URL, version, page id,
 * router mapping, protocol type and URL, H5 config, publish and config ids, and order among the
 * page's configs. It has getters and setters only, with no checks.
 */
package com.milavan.wireless.cnb_resource.resource.bean;

import java.io.Serializable;

public class BnnConfig implements Serializable {
    /**
     * Null until setLoadStrategy is called; callers reading its flags should expect that.
     */
    private LoadStrategy loadStrategy;

    private String jsUrl;
    private String version;

    private String pageId;
    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    private String routerMapping = "";

    /**
     * Expected to hold one of the two type names below, though the setter accepts any string.
     */
    private String protocolType;

    private String protocolUrl;
    private String h5Config;

    // h5 and mix
    public static String TYPE_H5 = "h5";
    /**
     * These constants are static and not final, so they belong to the class and can be reassigned.
     */
    public static String TYPE_MIX = "mix";


    /**
     * Like configId, it is stored as given and never checked here.
     */
    private String publishId;

    private String configId;

    /** Rank among a page's configs: the higher, the earlier it is tried. */
    private int order;

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getH5Config() {
        return h5Config;
    }

    public void setH5Config(String h5Config) {
        this.h5Config = h5Config;
    }


    public String getRouterMapping() {
        return routerMapping;
    }

    public void setRouterMapping(String routerMapping) {
        this.routerMapping = routerMapping;
    }


    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getJsUrl() {
        return jsUrl;
    }

    public void setJsUrl(String jsUrl) {
        this.jsUrl = jsUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public LoadStrategy getLoadStrategy() {
        return loadStrategy;
    }

    public void setLoadStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
