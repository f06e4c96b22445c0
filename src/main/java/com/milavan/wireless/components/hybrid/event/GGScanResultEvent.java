package com.milavan.wireless.components.hybrid.event;

/**
 * The text a scan read, posted on the EventBus to the page that asked for the scan.
 */
public class GGScanResultEvent {
    /**
     * The text as read; the receiver parses it.
     */
    public String result;

    public GGScanResultEvent(String result) {
        this.result = result;
    }
}
