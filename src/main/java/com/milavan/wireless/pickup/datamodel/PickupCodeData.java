package com.milavan.wireless.pickup.datamodel;

/** One locally cached pickup code: the parcel's mail number and its code. */
public class PickupCodeData {
    /**
     * Either field is null until set.
     */
    public String mailNo;
    public String pickUpCode;
}
