/*
 * Public-field data holder for an error report: message and code, plus module, point and string
 * key-value arguments.
 */
package com.milavan.wireless.components.bifrost.model;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 监控错误上报
 */
public class AppMonitorAlarmModule implements IMTOPDataObject {

    public String errorMessage;
    public String errorCode;
    public String module;
    public String point;
    public Map<String, String> args; // k-v格式
}
