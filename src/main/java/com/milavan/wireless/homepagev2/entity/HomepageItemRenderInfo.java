/*
 * Render descriptor that pairs a type with a DX protocol and builds a string key from them.
 */
package com.milavan.wireless.homepagev2.entity;

import android.text.TextUtils;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageItemRenderInfo implements Serializable, IMTOPDataObject {
    public String type;

    public PackageDxProtocol protocol;

    /**
     * Null or empty protocol fields become empty strings. With type dx and no protocol, the key is
     * key_dx__.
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

    /**
     * Plain string concatenation turns a null argument into the text null. For example, a null
     * type with a and 1 gives key_null_a_1.
     */
    public static String genKey(String type, String componentType, String version) {
        return "key_" + type + "_" + componentType + "_" + version;
    }
}
