// Stand-in for DinamicX's rendered view (com.taobao.android.dinamicx.DXRootView): a FrameLayout
// holding the template, the data and the node tree it was rendered from.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXRootView extends FrameLayout {
    private DXTemplateItem dxTemplateItem;
    private JSONObject data;
    private DXWidgetNode expandWidgetNode;

    public DXRootView(Context context) {
        super(context);
    }

    public DXTemplateItem getDxTemplateItem() {
        return dxTemplateItem;
    }

    public void setDxTemplateItem(DXTemplateItem item) {
        this.dxTemplateItem = item;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public DXWidgetNode getExpandWidgetNode() {
        return expandWidgetNode;
    }

    public void setExpandWidgetNode(DXWidgetNode node) {
        this.expandWidgetNode = node;
    }
}
