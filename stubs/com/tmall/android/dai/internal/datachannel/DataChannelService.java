// Stand-in for the DAI edge-computing SDK's data channel (com.tmall.android.dai.internal.datachannel): hands
// upload items to the batching upload manager.
package com.tmall.android.dai.internal.datachannel;

public class DataChannelService {
}
