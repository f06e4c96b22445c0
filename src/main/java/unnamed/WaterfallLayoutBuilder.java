/*
 * Builds the "waterfall" layout helper q and configures it from JSON. The column count is read,
 * vGap is passed to F and hGap to G, and margin and padding are applied. The column count is then
 * always set, defaulting to 2.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.vlayout.b;
import com.alibaba.android.vlayout.layout.q;
import com.alibaba.fastjson.JSONObject;

public class WaterfallLayoutBuilder extends LayoutBuilder {
    @Override
    public b createLayoutHelper() {
        return new q();
    }

    @Override
    public void applyAttributes(Context context, b layoutHelper, JSONObject layoutParam) {
        // Unlike the other builders, a null params object still reaches the column setting below.
        if (layoutHelper instanceof q) {
            q waterfallLayoutHelper = (q) layoutHelper;

            int column = 0;
            if (layoutParam != null) {
                // column
                column = layoutParam.getIntValue("column");
                // vGap
                String vGapStr = layoutParam.getString("vGap");
                int vGap = DensityUtils.parseSize(context, vGapStr, 0);
                waterfallLayoutHelper.F(vGap);
                // hGap
                String hGapStr = layoutParam.getString("hGap");
                int hGap = DensityUtils.parseSize(context, hGapStr, 0);
                waterfallLayoutHelper.G(hGap);
                LayoutSpacingUtils.applySpacing(context, waterfallLayoutHelper, layoutParam);
            }
            // A zero, negative or missing "column" gives 2, because getIntValue returns 0 for an
            // absent key; for example, column 3 passes 3 and column 0 passes 2.
            waterfallLayoutHelper.U(column > 0 ? column : 2);
        }
    }

    @Override
    public String getTypeName() {
        return LayoutTypes.WATERFALL;
    }
}
