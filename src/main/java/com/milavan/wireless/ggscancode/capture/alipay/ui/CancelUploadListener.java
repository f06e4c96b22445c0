package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.content.DialogInterface;

import com.milavan.wireless.components.event.OSSUploadResultEvent;

/**
 * "Cancel" in the failed-upload dialog: answers the calling page with the failure (code 2, the
 * hybrid caller's code for a failure other than the user's going back) and closes.
 */
final class CancelUploadListener implements DialogInterface.OnClickListener {
    private final PickupScannerActivity activity;
    private final OSSUploadResultEvent event;

    CancelUploadListener(PickupScannerActivity activity, OSSUploadResultEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first text is empty because nothing was uploaded; the mail number tells the caller
        // which parcel failed.
        activity.hybridCallback(false, "", 2, event.errorMsg, activity.mailNo);
        activity.finish();
    }
}
