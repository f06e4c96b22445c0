// Stand-in for the DAI edge-computing SDK's compute-thread death callback (com.tmall.android.dai.internal.compute).
package com.tmall.android.dai.internal.compute;

public interface ThreadStatusCallback {
    void onDead(ComputeThread thread);
}
