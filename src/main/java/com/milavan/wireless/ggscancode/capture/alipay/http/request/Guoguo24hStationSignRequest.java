/*
 * IMTOPDataObject request for the agreement sign call, covering only selfPickUpAgreement for a
 * fixed app source, with session and ecode required.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Guoguo24hStationSignRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnts.lightapp.agreement.sign";
    public String VERSION = "1.0";
    public boolean NEED_SESSION = true;
    public boolean NEED_ECODE = true;

    public String appSource = "GUOGUO";
    public String[] codes = new String[]{"selfPickUpAgreement"};
}
