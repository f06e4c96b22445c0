package com.milavan.wireless.uikit.view;

import android.content.Context;

/**
 * The message dialog under the name its callers use: CustomDialog and its builder.
 */
public class MessageDialog extends CustomDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public static class MessageDialogBuilder extends CustomDialog.MessageDialogBuilder {
        public MessageDialogBuilder(Context context) {
            super(context);
        }
    }
}
