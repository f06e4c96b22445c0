/*
 * Row of anchor items together with a right-hand icon URL and the click tracking params for that
 * icon.
 */
package com.milavan.wireless.homepagev2.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageSuperAnchorEntity implements Serializable, IMTOPDataObject {

    public List<HomepageSuperAnchorItemEntity> anchorList;
    public String rightIcon;
    public JSONObject rightClickEventParams;
}
