package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the server to send an SMS code to the receiver's phone. The API name is not named anywhere in the code;
 * this one follows the class name.
 */
public class GetPickCodeSendAuthCodeRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.getpickcode.sendauthcode";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    /**
     * The receiver phone the SMS code is sent to.
     */
    public String phone;
}
