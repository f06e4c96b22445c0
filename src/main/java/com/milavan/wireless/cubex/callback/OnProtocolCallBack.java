package com.milavan.wireless.cubex.callback;

import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;

/** Told each time a CubeX page's protocol (title, mappings, flags) arrives. */
public interface OnProtocolCallBack {
    /**
     * Gets the protocol as the data managers build it for the views.
     */
    void onProtocolData(CubeXProtocolBean protocolBean);
}
