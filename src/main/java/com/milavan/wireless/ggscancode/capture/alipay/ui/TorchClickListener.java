package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.view.View;

/** The torch button of the photo pickup page: switches the camera's flash light on and off. */
final class TorchClickListener implements View.OnClickListener {
    private final PickupScannerActivity activity;

    TorchClickListener(PickupScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped before use, so it names the mode just asked for; with no open camera
        // the request is dropped, yet the button still toggles.
        activity.torchImageViewStatus = !activity.torchImageViewStatus;
        if (activity.torchImageViewStatus) {
            activity.mGuoGuoScanView.openFlashlight();
        } else {
            activity.mGuoGuoScanView.closeFlashlight();
        }
        view.setSelected(activity.torchImageViewStatus);
    }
}
