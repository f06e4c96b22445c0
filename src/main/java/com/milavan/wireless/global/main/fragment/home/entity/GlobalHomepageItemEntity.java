/*
 * Holds one homepage DX card: a tag string, its DynamicCellRenderInfo render description and its
 * data kept as a raw string.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页DX卡片信息
 */

public class GlobalHomepageItemEntity implements Serializable, IMTOPDataObject {

    public String tag;
    public DynamicCellRenderInfo render;
    public String data;
}
