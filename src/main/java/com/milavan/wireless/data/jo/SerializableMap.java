package com.milavan.wireless.data.jo;

import java.io.Serializable;
import java.util.Map;

/**
 * A map that can be put into a Bundle or an Intent as one Serializable extra.
 */
public class SerializableMap implements Serializable {
    /**
     * Serializing succeeds only when the map's own class is Serializable too, as HashMap is.
     */
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
