package com.milavan.wireless.components.hybrid.model;

/** Parameters of the status bar call: the bar style (white, black, dark). */
public class StateBarManagerModel {
    /**
     * Filled from the params' "style" key; it stays null when missing.
     */
    public String style;
}
