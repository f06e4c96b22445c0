// Stand-in for the DAI edge-computing SDK's model trigger types (com.tmall.android.dai.model).
package com.tmall.android.dai.model;

public enum DAIModelTriggerType {
    Ut, After, Timing
}
