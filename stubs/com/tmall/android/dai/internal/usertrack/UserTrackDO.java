// Stand-in for the DAI edge-computing SDK's latest UT event record (com.tmall.android.dai.internal.usertrack).
package com.tmall.android.dai.internal.usertrack;

public class UserTrackDO {
    public long id;
    public String pageName;
    public int eventId;
}
