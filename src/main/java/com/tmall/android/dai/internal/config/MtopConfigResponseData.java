/*
 * Fastjson data object for an MTOP response; its only field holds the "config" value as a raw
 * string.
 */
package com.tmall.android.dai.internal.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopConfigResponseData implements Serializable, IMTOPDataObject {
    @JSONField(name = "config")
    public String config = null;
}
