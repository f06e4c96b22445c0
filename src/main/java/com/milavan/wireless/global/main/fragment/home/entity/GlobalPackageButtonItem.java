/*
 * Describes a button on a package card. It holds the label or image, the colors and background
 * style, and flags for the red point, bubbles and double-check. It also carries a mark, mail
 * number, anchor and extra string, and a fastjson object of click event parameters.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GlobalPackageButtonItem implements Serializable, IMTOPDataObject {
    /**
     * A fixed string value that this class exposes for other code to compare with.
     */
    public static final String REQUEST_LOCATION_PERMISSION = "location_permission";

    public String buttonMark;


    public String buttonText;

    public String backgroundColor;

    public String backgroundStrokeColor;

    public int backgroundStyle;

    public String buttonTextColor;

    public boolean showRedPoint;

    public String mailNo;

    public boolean showTipsButtonBubble;

    public String extra;

    public JSONObject clickEventParams;

    public String anchorId;

    public String buttonImageUrl;

    public boolean needDoubleCheck;
    public String logisticsStatus;
    public String guideContent;

    public boolean showMarketingBubble;
}
