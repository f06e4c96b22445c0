package com.milavan.wireless.components.event;

import java.util.Map;

/**
 * Posted on the EventBus when a CubeX card of this type has been rendered, with whether its data
 * came from the cache and the card's data (under "extData").
 */
public class TemplateTypeEvent {
    public final String type;
    public final boolean fromCache;
    /**
     * The caller's map is kept as given, not copied, so it can still change.
     */
    public final Map<String, String> params;

    public TemplateTypeEvent(String type, boolean fromCache, Map<String, String> params) {
        this.type = type;
        this.fromCache = fromCache;
        this.params = params;
    }
}
