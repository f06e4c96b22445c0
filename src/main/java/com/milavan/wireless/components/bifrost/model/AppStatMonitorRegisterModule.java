/*
 * Data holder naming a module and point, with dimension names as plain strings and the measure
 * entries to register.
 */
package com.milavan.wireless.components.bifrost.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppStatMonitorRegisterModule implements IMTOPDataObject {

    public String moduleName;
    public String pointName;
    public List<String> dimension;
    public List<AppStatMeasureObjectModule> measures;

}
