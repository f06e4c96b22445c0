package com.milavan.wireless.ggscancode.capture.alipay.ui;

import android.view.View;
import android.widget.ImageView;

/** The "example" link of the photo pickup page: shows or hides the example image. */
final class ExampleClickListener implements View.OnClickListener {
    private final PickupScannerActivity activity;
    private final ImageView exampleImage;

    ExampleClickListener(PickupScannerActivity activity, ImageView exampleImage) {
        this.activity = activity;
        this.exampleImage = exampleImage;
    }

    @Override
    public void onClick(View view) {
        // The flag on the activity is flipped and the image follows it, so the visibility always
        // matches showExample.
        activity.showExample = !activity.showExample;
        exampleImage.setVisibility(activity.showExample ? View.VISIBLE : View.GONE);
    }
}
