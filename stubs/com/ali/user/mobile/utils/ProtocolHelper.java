// Stand-in for the AliUser login SDK's agreement helper (com.ali.user.mobile.utils.ProtocolHelper):
// shows the agreement checkbox when the screen asks for one, ticked as it was before.
package com.ali.user.mobile.utils;

import android.view.View;
import android.widget.CheckBox;

public class ProtocolHelper {
    public static void setCheckBox(CheckBox checkBox, String pageName, String pageSpm, boolean show, boolean previousChecked) {
        if (checkBox == null) {
            return;
        }
        checkBox.setVisibility(show ? View.VISIBLE : View.GONE);
        checkBox.setChecked(previousChecked);
    }
}
