/*
 * Payload of an updateUrl message, copied into a SceneRequest with its scene name, url key and
 * debug parameters.
 */
package com.milavan.wireless.cubex.debug;

import java.io.Serializable;
import java.util.HashMap;

public class UpdateUrlData implements Serializable {
    /**
     * 场景名称
     */
    public String sceneName;
    /**
     * url 更新模块需要的关键字 模块名|模块方法
     */
    public String url;

    /**
     * debug模式下自定义url中的环境参数
     */
    public HashMap<String, Object> debugParams;
}
