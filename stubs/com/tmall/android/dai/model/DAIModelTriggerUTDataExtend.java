// Stand-in for the DAI edge-computing SDK's extended UT-event trigger data (com.tmall.android.dai.model).
package com.tmall.android.dai.model;

import com.tmall.android.dai.internal.config.Config;

public class DAIModelTriggerUTDataExtend {
    private final Config.ModelTriggerMatchRuleForUT rule;
    private int batch;
    private String ownerId;

    public DAIModelTriggerUTDataExtend(Config.ModelTriggerMatchRuleForUT rule) {
        this.rule = rule;
    }

    public void setBatch(int batch) {
        this.batch = batch;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
