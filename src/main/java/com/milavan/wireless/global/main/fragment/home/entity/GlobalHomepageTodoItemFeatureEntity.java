/*
 * Extra details for a to-do item: a station name and a number status, both plain strings.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页待办卡片元素feature信息
 */

public class GlobalHomepageTodoItemFeatureEntity implements Serializable, IMTOPDataObject {

    public String stationName;
    public String numberStatus;
}
