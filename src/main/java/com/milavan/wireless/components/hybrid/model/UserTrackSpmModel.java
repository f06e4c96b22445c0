package com.milavan.wireless.components.hybrid.model;

/** Parameters of the page name and spm calls. */
public class UserTrackSpmModel {
    /**
     * Filled by name from the JSON params; absent keys stay null.
     */
    public String name;
    public String spmcnt;
    public String aliasName;
}
