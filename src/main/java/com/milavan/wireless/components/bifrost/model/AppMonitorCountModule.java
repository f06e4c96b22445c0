/*
 * Data holder for a count report: module, point, a single string argument and a numeric value.
 */
package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 监控成功率上报对象
 */
public class AppMonitorCountModule implements IMTOPDataObject {

    public String module;
    public String point;
    public String args;
    public double value;

}
