/*
 * Names the DX template used by a homepage card, as a type plus a protocol that gives the
 * component type and version.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import android.text.TextUtils;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页DX卡片DX协议DTO
 */

public class GlobalHomepageItemRenderInfo implements Serializable, IMTOPDataObject {

    public String type;
    public GlobalPackageDxProtocol protocol;

    /**
     * Missing protocol fields become empty strings, but type is never defaulted. With type "dx"
     * and a null protocol the key is "key_dx__", and with a null type it starts "key_null_".
     */
    public String getId() {
        String componentType = "";
        String version = "";
        if (protocol != null) {
            if (!TextUtils.isEmpty(protocol.componentType)) {
                componentType = protocol.componentType;
            }
            if (!TextUtils.isEmpty(protocol.version)) {
                version = protocol.version;
            }
        }
        return genKey(type, componentType, version);
    }

    public static String genKey(String type, String componentType, String version) {
        return "key_" + type + "_" + componentType + "_" + version;
    }
}
