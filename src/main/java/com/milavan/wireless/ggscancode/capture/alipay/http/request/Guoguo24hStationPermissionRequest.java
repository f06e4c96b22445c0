/*
 * IMTOPDataObject request for the agreement query call, asking about the single
 * selfPickUpAgreement code under a fixed app name, with session and ecode required.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @Title: Guoguo24hStationPermissionRequest
 * @Package com.milavan.wireless.ggscancode.capture.alipay.http.request
 */
public class Guoguo24hStationPermissionRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnts.read.agreement.query";
    public String VERSION = "1.0";
    public boolean NEED_SESSION = true;
    public boolean NEED_ECODE = true;

    public String appName = "GUOGUO";
    public String[] codes = new String[]{"selfPickUpAgreement"};
}
