/*
 * Business entry inside an order module item. It holds a render type, a description with highlight
 * strings, a button, a banner image and link, a jump URL, and click, exposure and close tracking
 * params.
 */
package com.milavan.wireless.homepagev2.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageOrderModuleExtraEntity implements Serializable, IMTOPDataObject {
    public String renderType;
    public String desc;
    public List<String> descHighlight;
    public String buttonText;
    public String bannerUrl;
    public String bannerLink;
    public String jumpUrl;
    public JSONObject clickEventParams;
    public JSONObject exposeEventParams;
    public JSONObject closeEventParams;
}
