// Stand-in for the AliUser login SDK's agreement helper (com.ali.user.mobile.utils.ProtocolHelper):
// shows the agreement checkbox when the screen asks for one, ticked as it was before, and writes the
// agreement sentence with each agreement's label into the screen's text.
package com.ali.user.mobile.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ali.user.mobile.register.ProtocolModel;

import java.util.Map;

public class ProtocolHelper {
    public static void setCheckBox(CheckBox checkBox, String pageName, String pageSpm, boolean show, boolean previousChecked) {
        if (checkBox == null) {
            return;
        }
        checkBox.setVisibility(show ? View.VISIBLE : View.GONE);
        checkBox.setChecked(previousChecked);
    }

    /** The host's agreements: none are configured in the SDK itself, so the title and labels are empty. */
    public static ProtocolModel getProtocolModel(Activity activity, String title, String extra) {
        ProtocolModel model = new ProtocolModel();
        model.protocolTitle = title;
        return model;
    }

    public static void generateProtocol(ProtocolModel model, Activity activity, TextView view, String pageName, String pageSpm, boolean showTitle) {
        if (model == null || view == null) {
            return;
        }
        StringBuilder text = new StringBuilder(showTitle && !TextUtils.isEmpty(model.protocolTitle) ? model.protocolTitle : "");
        if (model.protocolItems != null) {
            for (Map.Entry<String, String> item : model.protocolItems.entrySet()) {
                text.append(text.length() == 0 ? "" : " ").append(item.getKey());
            }
        }
        view.setText(text);
    }
}
