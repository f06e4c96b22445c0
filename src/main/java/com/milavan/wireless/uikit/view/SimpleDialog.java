package com.milavan.wireless.uikit.view;

import android.content.Context;
import android.content.DialogInterface;

/** A message dialog with a left and a right button, built by the buttons' sides. */
public class SimpleDialog extends MessageDialog {

    public SimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class SimpleDialogBuilder extends MessageDialog.MessageDialogBuilder {
        public SimpleDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected CustomDialog newDialog(Context context, int themeResId) {
            // Makes create() and build() produce a SimpleDialog, so the casts in both hold.
            return new SimpleDialog(context, themeResId);
        }

        /**
         * Right is the positive button and left the negative one. Inherited setters return
         * MessageDialogBuilder, so call these two first in a chain.
         */
        public SimpleDialogBuilder setRightButton(String text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public SimpleDialogBuilder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        @Override
        public SimpleDialog build() {
            return (SimpleDialog) super.build();
        }
    }
}
