/*
 * One anchor item with its text, click tracking params, two package counts and a selected flag.
 */
package com.milavan.wireless.homepagev2.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageSuperAnchorItemEntity implements Serializable, IMTOPDataObject {
    public String text;
    public JSONObject clickEventParams;

    public int excludeAllPackageNumCount;
    public int allAnchorNumCount;

    public boolean isSelect;
}
