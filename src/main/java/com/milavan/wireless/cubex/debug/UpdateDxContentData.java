package com.milavan.wireless.cubex.debug;

import java.io.Serializable;

/**
 * 更新单个组件的DX模板
 */
public class UpdateDxContentData implements Serializable {
    /**
     * 组件类型
     */
    public String componentType;
    /**
     * cdn url
     */
    public String url;
    /**
     * 版本号
     */
    public String version;
}
