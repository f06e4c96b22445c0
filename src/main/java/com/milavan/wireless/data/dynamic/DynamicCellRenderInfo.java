package com.milavan.wireless.data.dynamic;

import java.io.Serializable;

/**
 * How a dynamic cell is rendered.
 */
public class DynamicCellRenderInfo implements Serializable {
    /**
     * Only protocol has a setter; type and id are filled through the public fields.
     */
    public DynamicCellRenderProtocol protocol;
    public String type;
    /** The cell's unique id: the list keeps one view type per id. */
    public String id;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public DynamicCellRenderProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(DynamicCellRenderProtocol protocol) {
        this.protocol = protocol;
    }
}
