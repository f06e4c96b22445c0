/*
 * Serializable record for one pickup station choice, holding its name, id, pickup type and
 * selected flag.
 */
package com.milavan.wireless.widget.view.entity;

import java.io.Serializable;

public class PickupMultiStationItemInfo implements Serializable {
    public String stationName;
    public String stationId;
    public String pickupType;
    public boolean selected;
}
