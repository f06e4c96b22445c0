/*
 * Serializable mtop data object for one bound mobile entry, holding country code, number, remarks,
 * tip, user id and edit target as public Strings that stay null when a field is absent.
 */
package com.milavan.wireless.relation.phone.manager.api.data;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BindMobileBean implements Serializable, IMTOPDataObject {
    public static final String EDIT_TARGET_MEMBER = "CNMEMBER";
    public static final String EDIT_TARGET_GUOGUO = "GUOGUO";

    public String type;
    public String countryCode;
    public String mobile;
    public String deleted;
    public String ignore;
    public String source;
    public String tip;
    public String tipIcon;
    public String userRemark;
    public String userId;
    public String editTarget;
    public String defaultRemark;
}
