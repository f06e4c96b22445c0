// Stand-in for the DAI edge-computing SDK's user adapter (com.tmall.android.dai.adapter).: the signed-in user and device ids the host app gives the SDK.
package com.tmall.android.dai.adapter;

public interface DAIUserAdapter {
    String getUserId();

    String getUtdid();

    String getTtid();
}
