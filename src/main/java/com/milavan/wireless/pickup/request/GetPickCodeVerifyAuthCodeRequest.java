package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Checks the SMS code the receiver typed for that phone. The API name is not named anywhere in the code;
 * this one follows the class name.
 */
public class GetPickCodeVerifyAuthCodeRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.getpickcode.verifyauthcode";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    /**
     * The phone the code was sent to, with the code as the user typed it.
     */
    public String phone;
    public String verificationCode;
}
