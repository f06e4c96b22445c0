/*
 * One measure pair whose boxed Double value may be null, used by the commit and register holders.
 */
package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppStatMeasureObjectModule implements IMTOPDataObject {
    public String measureKey; 
    public Double measureValue;
}
