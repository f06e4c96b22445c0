package com.milavan.wireless.ggscancode.capture.alipay.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The scan view's frame hint: the tip text shown under the scan box. */
public class ScanBoxView extends TextView {
    public ScanBoxView(Context context) {
        super(context);
        // The view fills the scan view and its text sits at the bottom centre, so the tip shows
        // below the box.
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setTextColor(Color.WHITE);
    }

    public String getTipText() {
        return getText().toString();
    }

    public void setTipText(String tipText) {
        setText(tipText);
    }
}
