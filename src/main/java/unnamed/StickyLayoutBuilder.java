/*
 * Builds the "sticky" layout helper and reads the JSON "offset" size, passing the parsed value to
 * V. Margin and padding are not applied for this type.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.vlayout.b;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.fastjson.JSONObject;

public class StickyLayoutBuilder extends LayoutBuilder {

    @Override
    public b createLayoutHelper() {
        return new StickyLayoutHelper();
    }

    @Override
    public void applyAttributes(Context context, b layoutHelper, JSONObject layoutParam) {
        // A helper of another type, or null params, skips configuration completely.
        if (!(layoutHelper instanceof StickyLayoutHelper)
                || layoutParam == null) {
            return;
        }
        StickyLayoutHelper stickyLayoutHelper = (StickyLayoutHelper) layoutHelper;
        // offset
        String offsetStr = layoutParam.getString("offset");
        // A missing offset key yields null, which is parsed with default 0.
        int offset = DensityUtils.parseSize(context, offsetStr, 0);
        stickyLayoutHelper.V(offset);
    }

    @Override
    public String getTypeName() {
        return LayoutTypes.STICKY;
    }
}
