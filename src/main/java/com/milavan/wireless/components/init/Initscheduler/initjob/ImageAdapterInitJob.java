package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.milavan.wireless.MilavanApplication;

/**
 * Starts Fresco, which the app's image loader (ImageLoaderSupport) draws through.
 */
public class ImageAdapterInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(MilavanApplication.getInstance());
        }
    }
}
