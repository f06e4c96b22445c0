/*
 * Action button data for a package. It holds text, colours and a background style, an image URL,
 * an anchor id and a mark, flags for bubbles, a red point and double-checking, click tracking
 * params, an extra string, the mail number, guide content and logistics status.
 */
package com.milavan.wireless.homepagev2.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageButtonItem implements Serializable, IMTOPDataObject {

    public static final String REQUEST_LOCATION_PERMISSION = "location_permission";  //维护定位权限按钮ID

    public String buttonText;
    public String buttonTextColor;
    public String backgroundColor;
    public String backgroundStrokeColor;
    public String anchorId;
    public String buttonMark;
    public String buttonImageUrl;
    public int backgroundStyle;
    public boolean showMarketingBubble;
    public boolean showTipsButtonBubble;
    public boolean needDoubleCheck;
    public JSONObject clickEventParams;
    public String extra;
    public boolean showRedPoint;   //是否展示红点
    public String mailNo;  //快递单
    public String guideContent;
    public String logisticsStatus;  //快递状态，不一定要用于展示
}
