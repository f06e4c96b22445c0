/*
 * Serializable holder for a remark change: area code, type, mobile number and new remark.
 */
package com.milavan.wireless.relation.phone.manager.api.data;

import java.io.Serializable;

public class ModifyRemarkData implements Serializable {

    public String areaCode;
    public String type;
    public String mobile;
    public String userRemark;
}
