/*
 * Response body for the sign call; its model is a bare boolean flag.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Guoguo24hStationSignResult implements IMTOPDataObject, Serializable {
    public boolean model;
}
