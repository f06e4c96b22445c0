/*
 * Response body for the refuse call; its model is a bare int.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Guoguo24hStationRefuseResult implements IMTOPDataObject, Serializable {
    public int model;
}
