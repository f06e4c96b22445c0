/*
 * Dialog that cancels itself on any touch that reaches its own onTouchEvent, which the framework
 * calls for touches no child view consumed, such as taps outside the window, and then tells an
 * optional OutsideCancelListener.
 */
package com.milavan.wireless.components.hybrid.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

public class PickerDialog extends Dialog {
    private OutsideCancelListener mOutsideCancelListener;

    public PickerDialog(Context context) {
        super(context);
    }

    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // cancel runs before the listener, so the listener sees a dialog that is already
        // cancelled; with no listener set, only the cancel happens.
        this.cancel();
        if (mOutsideCancelListener != null) {
            mOutsideCancelListener.outsideCancel();
        }
        return super.onTouchEvent(event);
    }

    public void setOutsideCancelListener(OutsideCancelListener listener) {
        this.mOutsideCancelListener = listener;
    }

    public interface OutsideCancelListener {
        void outsideCancel();
    }

    private Dialog mPickerDialog;


}
