/*
 * Payload of an updateDx message: a scene name and the JSON render protocol to apply to it.
 */
package com.milavan.wireless.cubex.debug;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class UpdateDxData implements Serializable {
    /**
     * 更新dx
     * 需要业务信息，以及针对这个业务的dx描述
     */
    public JSONObject protocol;
    /**
     * 场景名称
     */
    public String sceneName;
}
