package com.milavan.wireless.components.hybrid.model;

import java.util.HashMap;

/** Parameters of the JS custom tracking event call. */
public class UserTrackCommitEventModel {
    /**
     * Fields take the JSON keys of their names; missing ones stay null.
     */
    public String pageName;
    public HashMap<String, String> args;
    public String arg1;
    public String arg2;
    public String arg3;
    public String controlKey;
    public String eventID;
}
