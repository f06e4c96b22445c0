// Stand-in for the AliUser login SDK's large-text mode (com.ali.user.mobile.utils.ElderUtil):
// scales the text of the given views up by a quarter.
package com.ali.user.mobile.utils;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ElderUtil {
    public static void scaleTextSize(View... views) {
        for (View view : views) {
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * 1.25f);
            }
        }
    }
}
