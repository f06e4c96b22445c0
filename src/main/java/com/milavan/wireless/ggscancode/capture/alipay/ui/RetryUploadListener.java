package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.content.DialogInterface;

/** "Retry" in the failed-upload dialog: uploads the same frame again. */
final class RetryUploadListener implements DialogInterface.OnClickListener {
    private final PickupScannerActivity activity;

    RetryUploadListener(PickupScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The mask goes up first, so the page shows progress while the frame is saved and sent
        // again.
        activity.showProgressMask(true);
        activity.saveBitmapAndUpload();
    }
}
