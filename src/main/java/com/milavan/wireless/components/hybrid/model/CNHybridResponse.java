package com.milavan.wireless.components.hybrid.model;

import java.util.Map;

/** Result of an mtop request made for JS: success, the business data, or the error (retCode, retMsg). */
public class CNHybridResponse {
    public boolean success;
    public Map error;
    public Map data;
}
