/*
 * Immutable key that combines a width, a height, a template item and a fastjson params object for
 * use in hash-based lookups. Two keys match when both dimensions match, the template identifiers
 * match under TextUtils.equals, and the params match under equals. hashCode mixes the same four
 * inputs with the multiply-by-31 scheme, so equal keys always hash alike.
 */
package com.milavan.wireless.homepagev2.entity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * Key made of size, template and params; equals and hashCode are overridden together.
 */
public class DynamicTemplateKey {
    public final int width;
    public final int height;
    public final DXTemplateItem templateItem;
    public final JSONObject params;

    public DynamicTemplateKey(int width, int height, DXTemplateItem templateItem, JSONObject params) {
        this.width = width;
        this.height = height;
        this.templateItem = templateItem;
        this.params = params;
    }

    /**
     * A key whose template item or params is null equals only itself, because the reference check
     * above is the only way such a key returns true.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof DynamicTemplateKey) {
            DynamicTemplateKey o = (DynamicTemplateKey)obj;
            return o.width == width
                    && o.height == height
                    && templateItem != null
                    && o.templateItem != null
                    && TextUtils.equals(o.templateItem.getIdentifier(), templateItem.getIdentifier())
                    && params != null && params.equals(o.params);
        }

        // Any object that is not a DynamicTemplateKey falls back to Object identity, which the
        // first check has already ruled out, so this returns false.
        return super.equals(obj);
    }

    /**
     * Null parts add 0. For example, width 2 and height 3 with no template or params give 2, then
     * 65, then 2015, then 62465.
     */
    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        String identifier = templateItem != null ? templateItem.getIdentifier() : null;
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }
}
