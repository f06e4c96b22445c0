package com.milavan.wireless.components.agoo;

import com.alibaba.fastjson.JSONObject;

/**
 * Carries out one push message, given as its JSON.
 */
public interface IAgooExecutor {
    /**
     * Called with the message already parsed as JSON.
     */
    void execute(JSONObject message);
}
