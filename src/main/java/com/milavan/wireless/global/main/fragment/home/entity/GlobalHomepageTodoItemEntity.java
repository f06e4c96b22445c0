/*
 * Describes one to-do card item: display strings and an icon, a link, nested feature details, and
 * its own fastjson parameters for expose, click and close events. No method here checks or
 * defaults any field.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页待办卡片元素信息
 */

public class GlobalHomepageTodoItemEntity implements Serializable, IMTOPDataObject {

    public String title;

    public String text;

    public String highLightText;

    public String buttonText;

    public String icon;

    public String url;

    public GlobalHomepageTodoItemFeatureEntity features;

    public JSONObject exposeEventParam;

    public JSONObject clickEventParam;

    public JSONObject closeEventParam;

    public String type;
}
