/*
 * Response body for the permission query, carrying the permission records as a list in model.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Guoguo24hStationPermissionResult implements IMTOPDataObject, Serializable{
    public List<Guoguo24hStationPermissionResponseData> model;
}
