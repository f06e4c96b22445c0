/*
 * Template for turning a JSON layout description into a layout helper of type b. create gets the
 * helper from the subclass and then lets the subclass apply attributes to it. Subclasses override
 * isSingleItem and getRenderType only when they differ from the defaults false and null.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.vlayout.b;
import com.alibaba.fastjson.JSONObject;

public abstract class LayoutBuilder {
    public b create(Context context, JSONObject layoutParam) {
        b layoutHelper = createLayoutHelper();
        // A null parameter object becomes an empty one, so applyAttributes never receives null
        // through create.
        if (layoutParam == null) {
            layoutParam = new JSONObject();
        }
        applyAttributes(context, layoutHelper, layoutParam);
        return layoutHelper;
    }

    public abstract b createLayoutHelper();

    public abstract void applyAttributes(Context context, b layoutHelper, JSONObject layoutParam);

    public abstract String getTypeName();

    public boolean isSingleItem() {
        return false;
    }

    public String getRenderType() {
        return null;
    }
}
