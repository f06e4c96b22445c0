package com.milavan.wireless;

/**
 * The business points whose exceptions go to the monitor, each under its module name.
 */
public enum CNBMonitorExceptionPoint {

    Dynamic("dynamic_resource"),
    PickUp("pickup");

    /**
     * The monitor files the exception under this name, not under the constant's name.
     */
    private final String module;

    CNBMonitorExceptionPoint(String module) {
        this.module = module;
    }

    public String getModule() {
        return module;
    }
}
