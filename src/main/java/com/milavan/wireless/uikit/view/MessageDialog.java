package com.milavan.wireless.uikit.view;

import android.content.Context;
import android.content.DialogInterface;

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

        /**
         * Factory hook, so create() yields a MessageDialog. Subclass builders override it to build
         * their own type.
         */
        @Override
        protected CustomDialog newDialog(Context context, int themeResId) {
            return new MessageDialog(context, themeResId);
        }

        @Override
        public MessageDialog create() {
            // The cast holds only while newDialog returns a MessageDialog or a subclass of it.
            return (MessageDialog) super.create();
        }

        @Override
        public MessageDialogBuilder setCancelable(boolean cancel) {
            // Overridden only to return this builder type, so the alias setters below stay
            // available in a chain.
            super.setCancelable(cancel);
            return this;
        }

        // The alert builders' names for the picture, the text and the three buttons.

        public MessageDialogBuilder setImage(String url) {
            setImageUrl(url);
            return this;
        }

        /**
         * Size and margin apply to the dialog's content area, which holds the image.
         */
        public MessageDialogBuilder setImageSize(int width, int height) {
            setContentSize(width, height);
            return this;
        }

        public MessageDialogBuilder setImageMargin(int left, int top, int right, int bottom) {
            setContentMargin(left, top, right, bottom);
            return this;
        }

        public MessageDialogBuilder setContent(String content) {
            setMessage(content);
            return this;
        }

        public MessageDialogBuilder setContentGravity(int gravity) {
            setMessageGravity(gravity);
            return this;
        }

        /**
         * Recommend is the positive button, normal the negative one, and more the neutral one.
         */
        public MessageDialogBuilder setRecommendButton(String text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public MessageDialogBuilder setNormalButton(String text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public MessageDialogBuilder setMoreButton(String text, DialogInterface.OnClickListener listener) {
            setNeutralButton(text, listener);
            return this;
        }

        /**
         * Same as create(). SimpleDialogBuilder narrows the return type.
         */
        public MessageDialog build() {
            return create();
        }
    }
}
