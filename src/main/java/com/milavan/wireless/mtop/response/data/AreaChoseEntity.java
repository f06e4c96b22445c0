/*
 * Serializable area record carried by area lists and tag results: name and code fields for the
 * area, its group and region, its default language and phone code, and two flags, customer default
 * and selected, that stay false unless set. supportBizType takes the codes named by
 * AreaChoseEntityBizType.
 */
package com.milavan.wireless.mtop.response.data;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AreaChoseEntity implements Serializable, IMTOPDataObject {

    /**
     * areaName
     */
    public String name;
    /**
     * areaCode
     */
    public String areaCode;
    /**
     * areaType
     */
    public String type;
    /**
     * areaFlagUrl
     */
    public String areaFlagUrl;
    /**
     * defaultLang
     */
    public String defaultLang;
    /**
     * defaultPhoneCode
     */
    public String defaultPhoneCode;
    /**
     * 分组名
     */
    public String groupName;
    /**
     * 分组code
     */
    public String groupCode;
    /**
     * 地区regionCode
     */
    public String regionCode;
    /**
     * 是否是用户默认设置
     */
    public boolean isCustomerDefault;
    /**
     * 是否被选中
     */
    public boolean selected;

    /**
     * 支持的物流网路 CNAPPGJ 国际 HTCK 国内
     */
    public String supportBizType;

}
