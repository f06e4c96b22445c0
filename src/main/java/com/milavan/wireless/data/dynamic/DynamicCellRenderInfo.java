package com.milavan.wireless.data.dynamic;

import java.io.Serializable;

/**
 * How a dynamic cell is rendered.
 */
public class DynamicCellRenderInfo implements Serializable {
    /** The renderer: "DX", "NATIVE", "PACKAGE_DECOR_DX", "PACKAGE_DECOR_ITEM". */
    public String type;
    public DynamicCellRenderProtocol protocol;
    public String type;

    public DynamicCellRenderProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(DynamicCellRenderProtocol protocol) {
        this.protocol = protocol;
    }
}
