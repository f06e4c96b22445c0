/*
 * Language record shaped like AreaChoseEntity: name, code, alias code and type strings, plus the
 * same customer-default and selected flags, both false unless set.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LanguageChoseEntity implements IMTOPDataObject {
    /**
     * 语言名称
     */
    public String langName;
    /**
     * 语言code
     */
    public String langCode;
    /**
     * 语言alias code
     */
    public String aliasCode;
    /**
     * 语言类型
     */
    public String type;
    /**
     * 是否是用户默认设置
     */
    public boolean isCustomerDefault;
    /**
     * 是否被选中
     */
    public boolean selected;

}
