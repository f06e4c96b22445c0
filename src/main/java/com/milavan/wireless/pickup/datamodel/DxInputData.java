package com.milavan.wireless.pickup.datamodel;

/** The data a pickup-code DX page is opened with; bizData holds the parcel and the page's button states. */
public class DxInputData {
    /**
     * Null when the page data has none. PickUpCodeEvent then ignores the event.
     */
    public BizDataDTO bizData;
    /** The item's type on the page; it goes back with the item when the page is refreshed (see CubeXDXHelperComponent). */
    public String type;

    public static class BizDataDTO {
        public String orderCode;
        public String mailNo;
        public String pickUpCode;
        public String receivePhone;
        /**
         * An int, so a missing authType reads as 0.
         */
        public int authType;
        public String buttonStatus;
        public String getSms;
    }
}
