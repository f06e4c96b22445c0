// Stand-in for the DAI edge-computing SDK's UT-event trigger data (com.tmall.android.dai.model).: the event id and the match fields from the config.
package com.tmall.android.dai.model;

import java.util.Map;

public class DAIModelTriggerUTData {
    private final Map<String, Object> data;

    public DAIModelTriggerUTData(Map<String, Object> data) {
        this.data = data;
    }

    public int getEventId() {
        Object id = data == null ? null : data.get("eid");
        try {
            return id == null ? 0 : Integer.parseInt(String.valueOf(id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Map<String, Object> getData() {
        return data;
    }
}
