/*
 * The kinds of monitoring record a CNMonitorDataItem can hold in its type field.
 */
package com.milavan.wireless.model;

public enum CNMonitorEnum {
    TypeNormal,
    TypeSuccessRate,
    TypePerformance,
    TypeLog
}
