/*
 * Serializable holder of public fields for one choosable area: code, site name, icon URL and two
 * text strings.
 */
package com.milavan.wireless.homepage.entity;

import java.io.Serializable;

public class HomeChoseAreaEntity implements Serializable {
    public String areaCode;
    public String siteName;
    public String areaIconUrl;
    public String text;
    public String highLightText;
}
