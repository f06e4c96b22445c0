/*
 * Serializable phone-binding entry holding an area code and number, default and user remarks, and
 * string flags for type, deleted, both and editTarget.
 */
package com.milavan.cnintl.dto.relation;

import java.io.Serializable;

public class BindPhoneItemDTO implements Serializable {
    public static final String PHONE_TYPE_MINE = "1";
    public static final String PHONE_TYPE_TAOBAO = "2";
    public static final String PHONE_TYPE_ALIPAY = "3";
    public static final String PHONE_TYPE_OTHER = "4";
    /**
     * Holds the same string "1" as PHONE_TYPE_MINE, so the two constants cannot be told apart by
     * value.
     */
    public static final String PHONE_TYPE_DELETED = "1";
    public static final String PHONE_TYPE_IGNORED = "true";
    public String areaCode;
    public String mobile;
    public String defaultRemark;
    public String userRemark;
    public String type;
    public String deleted;
    public String both;
    public String editTarget;
}
