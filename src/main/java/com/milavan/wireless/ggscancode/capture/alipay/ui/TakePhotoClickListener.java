package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.view.View;

/** The take-photo button (clickable once a mail number is scanned): uploads the last preview frame. */
final class TakePhotoClickListener implements View.OnClickListener {
    private final PickupScannerActivity activity;

    TakePhotoClickListener(PickupScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The mask goes up first, so the page shows progress while the frame is saved and sent.
        activity.showProgressMask(true);
        activity.saveBitmapAndUpload();
    }
}
