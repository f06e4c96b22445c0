/*
 * Data holder naming a module and point, together with the dimension pairs and measure pairs to
 * commit under them.
 */
package com.milavan.wireless.components.bifrost.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppStatMonitorCommitModule implements IMTOPDataObject {

    public String moduleName;
    public String pointName;
    public List<AppStatDimensionObjectModule> dimensionValue;
    public List<AppStatMeasureObjectModule> measureValue;

}
