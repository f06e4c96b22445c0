/*
 * Carries the homepage to-do card, which is a list of item entities plus fastjson objects that
 * hold the card-level parameters for expose, click and close events.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页待办卡片信息
 */

public class GlobalHomepageTodoEntity implements Serializable, IMTOPDataObject {

    public List<GlobalHomepageTodoItemEntity> listData;

    public JSONObject exposeEventParam;

    public JSONObject clickEventParam;

    public JSONObject closeEventParam;
}
