/*
 * Wraps one StationDoorOpenResult, and model stays null until it is assigned.
 */
package com.milavan.wireless.pickup.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopStationDoorOpenResponseData implements IMTOPDataObject {
    public StationDoorOpenResult model;
}
