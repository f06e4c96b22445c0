// Stand-in for the AliUser login SDK's tracking context (com.ali.user.mobile.model.TrackingModel);
// tracking is not rebuilt.
package com.ali.user.mobile.model;

public class TrackingModel {
    public String pageName;
    public String traceId;
}
