package com.milavan.cnloginsdk.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with a title and one button that closes it.
 */
public class MessageDialog {
    private final AlertDialog dialog;

    public MessageDialog(Context context, String title, String content, String button) {
        // With a null listener, tapping the button still closes the dialog, and nothing else
        // happens.
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(button, null).create();
    }

    public void show() {
        dialog.show();
    }
}
