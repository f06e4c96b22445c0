// Stand-in for the sign-in SDK's agreement dialog (com.taobao.login4android.ui.TaobaoRegProtocolDialogFragment):
// asks the user to accept the agreements, with the two buttons and handlers the screen gives.
package com.taobao.login4android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

public class TaobaoRegProtocolDialogFragment extends DialogFragment {
    private boolean needAdaptElder;
    private boolean first = true;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positive;
    private View.OnClickListener negative;

    public void setNeedAdaptElder(boolean needAdaptElder) {
        this.needAdaptElder = needAdaptElder;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setPostiveBtnText(String text) {
        positiveText = text;
    }

    public void setNegativeBtnText(String text) {
        negativeText = text;
    }

    public void setPositive(View.OnClickListener listener) {
        positive = listener;
    }

    public void setNagetive(View.OnClickListener listener) {
        negative = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, null)
                .create();
        // The screen's handlers get the button and dismiss the dialog themselves.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positive);
                bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negative);
            }
        });
        return dialog;
    }

    private static void bind(View button, View.OnClickListener listener) {
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }
}
