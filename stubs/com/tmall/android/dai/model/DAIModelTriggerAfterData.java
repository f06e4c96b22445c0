// Stand-in for the DAI edge-computing SDK's run-after trigger data (com.tmall.android.dai.model).: the model this one runs after.
package com.tmall.android.dai.model;

public class DAIModelTriggerAfterData {
    private final String modelName;

    public DAIModelTriggerAfterData(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
