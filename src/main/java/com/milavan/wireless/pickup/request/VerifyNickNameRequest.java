package com.milavan.wireless.pickup.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Checks the receiver's name the user typed against the order. The API name is not named anywhere in the code;
 * this one follows the class name.
 */
public class VerifyNickNameRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.verifynickname";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    /**
     * The order is named by orderCode. receiverName is the text typed on the card.
     */
    public String orderCode;
    public String receiverName;
}
