/*
 * Fastjson-mapped update settings: "ena" maps to an int flag and "config_deploy_time" to the
 * version string.
 */
package com.tmall.android.dai.internal.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UpdateConfig implements Serializable {
    @JSONField(name = "ena")
    public int enabled = 0;


    //配置的版本号
    @JSONField(name = "config_deploy_time")
    public String version = null;
}
