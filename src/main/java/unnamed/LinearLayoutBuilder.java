/*
 * Builds the "linear" layout helper, an m constructed with 1, and configures it from JSON.
 * dividerHeight is passed to F, and then margin and padding are applied through
 * LayoutSpacingUtils.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.vlayout.b;
import com.alibaba.android.vlayout.layout.m;
import com.alibaba.fastjson.JSONObject;

public class LinearLayoutBuilder extends LayoutBuilder {
    @Override
    public b createLayoutHelper() {
        return new m(1);
    }

    @Override
    public void applyAttributes(Context context, b layoutHelper, JSONObject layoutParam) {
        // A helper of another type, or a null parameter object, leaves the helper unconfigured.
        if (!(layoutHelper instanceof m)
                || layoutParam == null) {
            return;
        }

        m linearLayoutHelper = (m) layoutHelper;

        // dividerHeight
        String dividerHeightStr = layoutParam.getString("dividerHeight");
        // An absent dividerHeight key gives null, which is parsed with default 0.
        int height = DensityUtils.parseSize(context, dividerHeightStr, 0);
        linearLayoutHelper.F(height);

        LayoutSpacingUtils.applySpacing(context, linearLayoutHelper, layoutParam);
    }

    @Override
    public String getTypeName() {
        return LayoutTypes.LINEAR;
    }
}
