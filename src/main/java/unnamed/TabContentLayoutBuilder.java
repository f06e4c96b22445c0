/*
 * Builds the "tabcontent" layout: the same m helper as the linear builder, fixed to one item, with
 * margin and padding taken from JSON. isSingleItem returns true to mark this type.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.vlayout.b;
import com.alibaba.android.vlayout.layout.m;
import com.alibaba.fastjson.JSONObject;

public class TabContentLayoutBuilder extends LayoutBuilder {
    @Override
    public b createLayoutHelper() {
        return new m(1);
    }

    @Override
    public void applyAttributes(Context context, b layoutHelper, JSONObject layoutParam) {
        // Null params would return before setItemCount runs. Through create, though, the count is
        // always set, because create replaces null with an empty object.
        if (!(layoutHelper instanceof m)
                || layoutParam == null) {
            return;
        }
        m linearLayoutHelper = (m) layoutHelper;
        // count
        linearLayoutHelper.setItemCount(1);

        LayoutSpacingUtils.applySpacing(context, linearLayoutHelper, layoutParam);
    }

    @Override
    public String getTypeName() {
        return LayoutTypes.TAB_CONTENT;
    }

    @Override
    public boolean isSingleItem() {
        return true;
    }
}
