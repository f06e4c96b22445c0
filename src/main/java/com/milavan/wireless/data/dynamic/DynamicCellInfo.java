/*
 * Holds one dynamic cell built from JSON: raw feature and data objects, a tag, render info and
 * layout info. parse builds an instance from a JSON string with fastjson. getRenderComponentType
 * reads the component type from the nested render protocol and returns null when a part is absent.
 */
package com.milavan.wireless.data.dynamic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DynamicCellInfo extends BaseHomepageModel implements Serializable {
    public JSONObject feature;
    public String tag;
    public DynamicCellRenderInfo render;
    public JSONObject data;
    public DynamicCellLayoutInfo layout;

    public JSONObject getFeature() {
        return feature;
    }

    public void setFeature(JSONObject feature) {
        this.feature = feature;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public DynamicCellRenderInfo getRender() {
        return render;
    }

    public void setRender(DynamicCellRenderInfo render) {
        this.render = render;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public DynamicCellLayoutInfo getLayout() {
        return layout;
    }

    public void setLayout(DynamicCellLayoutInfo layout) {
        this.layout = layout;
    }

    /**
     * Returns null for a null or empty string, and also when fastjson throws, since the error is
     * only printed; otherwise the parsed object is returned from inside the try.
     */
    public static DynamicCellInfo parse(String jsonStr) {
        DynamicCellInfo cellInfo = null;
        try {
            if (!TextUtils.isEmpty(jsonStr))
                return JSONObject.parseObject(jsonStr, DynamicCellInfo.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cellInfo;
    }

    public String getRenderComponentType() {
        // Both render and render.protocol are checked, so a cell with no render block or no
        // protocol gives null rather than an exception.
        if (render != null && render.protocol != null) {
            return render.protocol.componentType;
        }
        return null;
    }
}
