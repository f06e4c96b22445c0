package com.milavan.wireless.cubex.mvvm.data;

import com.alibaba.fastjson.JSONObject;

/** A CubeX page's protocol as the data managers hand it to the views. */
public class CubeXProtocolBean {
    public String title;
    public String multiLangTitle;
    /**
     * Mappings stay JSON objects and are read by key where they are used.
     */
    public JSONObject navStyleMapping;
    public JSONObject refreshMapping;
    public boolean isNeedRefresh;
    public boolean disablePullRefresh;
    public String spm;
    public String utPageName;
    /**
     * supportUTExpo is kept as text, not as a boolean.
     */
    public String supportUTExpo;
    public JSONObject getMoreMapping;
    public JSONObject orderMapping;
    public JSONObject jsMapping;
    public JSONObject pagingMapping;
    public JSONObject localMapping;
    public boolean isCache;
    public boolean isResourceCenter;
}
