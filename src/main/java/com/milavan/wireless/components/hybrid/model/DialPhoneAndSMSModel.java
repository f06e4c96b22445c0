package com.milavan.wireless.components.hybrid.model;

/** Parameters of the dial and SMS calls. */
public class DialPhoneAndSMSModel {
    /**
     * Filled by name from the call's JSON params; absent keys stay null.
     */
    public String phoneNumber;
    public String content;
}
