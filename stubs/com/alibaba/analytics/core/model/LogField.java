// Stand-in for UT analytics' hit field names (com.alibaba.analytics.core.model.LogField): each field's key in a
// hit map, the keys the UT hit builders write.
package com.alibaba.analytics.core.model;

import com.ut.mini.UTHitBuilders;

public enum LogField {
    PAGE(UTHitBuilders.FIELD_PAGE),
    EVENTID(UTHitBuilders.FIELD_EVENT_ID),
    ARG1(UTHitBuilders.FIELD_ARG1),
    ARG2(UTHitBuilders.FIELD_ARG2),
    ARG3(UTHitBuilders.FIELD_ARG3),
    ARGS(UTHitBuilders.FIELD_ARGS);

    private final String key;

    LogField(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
