/*
 * One key-value dimension pair; AppStatMonitorCommitModule carries a list of these.
 */
package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppStatDimensionObjectModule implements IMTOPDataObject {
    public String dimensionKey;
    public String dimensionValue;
}
