/*
 * Pairs a tag and a raw data string with a DynamicCellRenderInfo that holds the item's render
 * settings.
 */
package com.milavan.wireless.homepagev2.entity;

import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageItemEntity implements Serializable, IMTOPDataObject {
    public String tag;
    public String data;

    public DynamicCellRenderInfo render;
}
