package com.milavan.wireless.uikit.view;

import android.content.Context;

/**
 * The message dialog under the name its callers use: CustomDialog and its builder.
 */
public class MessageDialog extends CustomDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class MessageDialogBuilder extends CustomDialog.MessageDialogBuilder {
        public MessageDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected CustomDialog newDialog(Context context, int themeResId) {
            return new MessageDialog(context, themeResId);
        }

        @Override
        public MessageDialog create() {
            return (MessageDialog) super.create();
        }
    }
}
