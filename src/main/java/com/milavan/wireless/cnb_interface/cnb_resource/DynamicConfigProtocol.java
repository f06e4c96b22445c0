/*
 * Serializable holder for one page's dynamic configuration: a page id, a JSON array of config
 * entries, a version string, an optional config URL and a string-to-string page mapping. It is
 * plain data with getters and setters and no checks.
 */
package com.milavan.wireless.cnb_interface.cnb_resource;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.Map;

public class DynamicConfigProtocol implements Serializable {
    /**
     * Set by the five-argument constructor or by setConfigUrl; the four-argument constructor
     * leaves it null.
     */
    private String configUrl;

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    private String pageId;
    /**
     * Kept as a fastjson JSONArray, so serializing this object also requires the array's contents
     * to be serializable.
     */
    private JSONArray config;

    private String configVersion;

    /**
     * The declared type is the Map interface, so Java serialization works only if the map given is
     * itself serializable.
     */
    private Map<String,String> pageMapping;

    public DynamicConfigProtocol() {
    }

    /**
     * Leaves configUrl null; use the five-argument form when the config comes from a URL.
     */
    public DynamicConfigProtocol(String pageId, JSONArray config, String configVersion,  Map<String,String> pageMapping) {
        this.pageId = pageId;
        this.config = config;
        this.configVersion = configVersion;
        this.pageMapping = pageMapping;
    }
    
    /**
     * Same as the four-argument form, with configUrl also set.
     */
    public DynamicConfigProtocol(String pageId, String configUrl,JSONArray config, String configVersion,  Map<String,String> pageMapping) {
        this.pageId = pageId;
        this.configUrl = configUrl;
        this.config = config;
        this.configVersion = configVersion;
        this.pageMapping = pageMapping;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public JSONArray getConfig() {
        return config;
    }

    public void setConfig(JSONArray config) {
        this.config = config;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public Map<String, String> getPageMapping() {
        return pageMapping;
    }

    public void setPageMapping(Map<String, String> pageMapping) {
        this.pageMapping = pageMapping;
    }
}
