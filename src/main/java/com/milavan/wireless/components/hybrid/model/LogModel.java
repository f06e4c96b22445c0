package com.milavan.wireless.components.hybrid.model;

/** Parameters of the JS log call. */
public class LogModel {
    /**
     * Each field is filled from the JSON key of its name.
     */
    public String level;
    public String module;
    public String content;
}
