/*
 * Carries an identity code together with its expiry, mobile number and an offline flag, as a
 * serializable network data object.
 */
package com.milavan.wireless.identity_code.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IdentityCodeData implements Serializable, IMTOPDataObject {
    public String identityCode;

    public long expireTime;

    public String mobile;

    public boolean isOfflineCode;
}
