// Stand-in for the DAI edge-computing SDK's data upload item (com.tmall.android.dai.internal.datachannel).
package com.tmall.android.dai.internal.datachannel;

public class DataChannelRequest {
    public String modelName;
    public int source;
    public String command;
    public String arg1;
    public String arg2;
    public String arg3;
    public String arg4;
}
