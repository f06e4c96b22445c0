package com.milavan.wireless.cubex.callback;

import com.alibaba.fastjson.JSONObject;

/** Told each time a CubeX page's raw server answer arrives. */
public interface OnServerDataCallBack {
    /**
     * serverData is the whole answer object, before it is turned into cards.
     */
    void onServerData(JSONObject serverData, boolean isHit);
}
