// Stand-in for the DAI edge-computing SDK's model trigger (com.tmall.android.dai.model).: its type and its type's data.
package com.tmall.android.dai.model;

public class DAIModelTrigger {
    private DAIModelTriggerType type;
    private Object data;

    public DAIModelTriggerType getType() {
        return type;
    }

    public void setType(DAIModelTriggerType type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
