/*
 * Reads optional "margin" and "padding" arrays from layout JSON. It converts up to four size
 * strings per array to ints with DensityUtils.parseSize and passes them to the layout helper. A
 * null params object or a null helper makes the call a no-op, and an absent key skips that array.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.vlayout.layout.j;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class LayoutSpacingUtils {
    public static void applySpacing(Context context, j layoutHelper,
                                    JSONObject params) {
        if (params == null || layoutHelper == null) {
            return;
        }

        JSONArray margin = params.getJSONArray("margin");
        if (margin != null) {
            String[] marginArray = new String[4];
            // Only the first four entries are read. Missing entries stay null and go to parseSize
            // with default 0; for example, a two-element array leaves indices 2 and 3 null.
            for (int i = 0; i < 4 && i < margin.size(); i++) {
                marginArray[i] = margin.getString(i);
            }

            int[] marginIntArray = new int[4];
            for (int i = 0; i < 4; i++) {
                marginIntArray[i] = DensityUtils.parseSize(context,
                        marginArray[i], 0);
            }
            // The arguments are reordered as index 3, 0, 1, 2: for entries A, B, C, D, the parsed
            // values go to c as D, A, B, C.
            layoutHelper.c(marginIntArray[3], marginIntArray[0], marginIntArray[1], marginIntArray[2]);
        }

        JSONArray padding = params.getJSONArray("padding");
        if (padding != null) {
            String[] paddingArray = new String[4];
            for (int i = 0; i < 4 && i < padding.size(); i++) {
                paddingArray[i] = padding.getString(i);
            }

            int[] paddingIntArray = new int[4];
            for (int i = 0; i < 4; i++) {
                paddingIntArray[i] = DensityUtils.parseSize(context,
                        paddingArray[i], 0);
            }
            // setPadding gets the same 3, 0, 1, 2 reordering as the margin array.
            layoutHelper.setPadding(paddingIntArray[3], paddingIntArray[0], paddingIntArray[1], paddingIntArray[2]);
        }
    }
}
