package com.milavan.wireless.cubex.debug;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Payload of an "updateBifrost" message; each field is copied onto a SceneRequest and posted on
 * the default EventBus.
 */
public class UpdateBifrostData implements Serializable {
    /**
     * 更新方式 1:thread 2:局部更新 3:loadStageData stage_waiting
     */
    public int updateType;

    /**
     * url 更新模块需要的关键字 模块名|模块方法
     */
    public String url;

    /**
     * 是否是debug模式，debug的时候获取的是日常环境的bifrost
     */
    public boolean debug;

    /**
     * debug模式下自定义url中的环境参数
     */
    public HashMap<String, Object> debugParams;
}
