package com.milavan.wireless.cubex.js;

/**
 * Told when a CubeX JS page's script hands over new cards.
 */
public interface ICubeXJSDataChange {
    void onDataChange(BaseJsDataResponse response);
}
