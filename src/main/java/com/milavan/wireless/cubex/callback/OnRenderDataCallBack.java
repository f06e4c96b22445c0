package com.milavan.wireless.cubex.callback;

import com.alibaba.fastjson.JSONArray;

/** Told each time a CubeX page's render data (its cards) arrives. */
public interface OnRenderDataCallBack {
    /**
     * renderData holds the page's cards as one JSON array.
     */
    void onRenderData(JSONArray renderData, boolean flag);
}
