package com.milavan.wireless.cubex.js;

import com.alibaba.fastjson.JSONArray;

/**
 * The cards a CubeX JS page's script hands to native code: the list's, and those pinned above and
 * below it.
 */
public class BaseJsDataResponse {
    /**
     * Any of the three is null when the script leaves that key out.
     */
    public JSONArray normal;
    public JSONArray top;
    public JSONArray bottom;
}
