/*
 * Holds the door-open outcome as a plain string, which is null until assigned.
 */
package com.milavan.wireless.pickup.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StationDoorOpenResult implements IMTOPDataObject {
    public String openDoorResult;
}
