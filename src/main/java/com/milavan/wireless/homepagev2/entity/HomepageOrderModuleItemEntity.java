/*
 * One order module card with a title, subtitle, icon URL and user recognition code. It also
 * carries click, copy-click and house-click tracking params and a list of extra business entries.
 */
package com.milavan.wireless.homepagev2.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageOrderModuleItemEntity implements Serializable, IMTOPDataObject {
    public String title;
    public String subTitle;
    public String iconUrl;
    public String userRecogCode;
    public JSONObject clickEventParams;
    public JSONObject copyClickEventParams;
    public List<HomepageOrderModuleExtraEntity> businessDataList;
    public JSONObject myHouseClickEventParams;
}
