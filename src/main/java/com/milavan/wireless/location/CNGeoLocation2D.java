package com.milavan.wireless.location;

import java.io.Serializable;

/** A location fix: latitude and longitude in degrees, accuracy in metres, and its source type. */
public class CNGeoLocation2D implements Serializable {
    public double latitude;
    public double longitude;
    /**
     * All fields start at zero or null, so a fix that was never filled in reads as latitude 0,
     * longitude 0 with accuracy 0.
     */
    public double accuracy;
    public String locationType;

    @Override
    public String toString() {
        return "CNGeoLocation2D{latitude=" + latitude + ", longitude=" + longitude
                + ", accuracy=" + accuracy + ", locationType=" + locationType + "}";
    }
}
