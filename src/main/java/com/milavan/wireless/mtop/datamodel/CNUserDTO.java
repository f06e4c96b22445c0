package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The user-info payload of MtopCnwirelessCNUserServiceGetUserInfoResponse.
 */
public class CNUserDTO implements Serializable, IMTOPDataObject {
}
