package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.view.View;

/** The cancel button of the photo pickup page: closes the page without an upload. */
final class CancelClickListener implements View.OnClickListener {
    private final PickupScannerActivity activity;

    CancelClickListener(PickupScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No result and no hybrid callback are sent from here; the page only closes.
        activity.finish();
    }
}
