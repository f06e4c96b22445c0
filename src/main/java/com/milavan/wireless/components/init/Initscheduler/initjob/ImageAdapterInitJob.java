package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.impl.img.ImageAdapterImpl;
import com.milavan.wireless.adapter.img.IImageAdapter;

/**
 * Starts Fresco and registers the image adapter that the app's image loader (ImageLoaderSupport)
 * draws through.
 */
public class ImageAdapterInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        // The adapter needs no Fresco for views that are not drawee views, so it is there even
        // when Fresco cannot start.
        AdapterManager.getInstance().registerAdapter(IImageAdapter.class, new ImageAdapterImpl());
        // A drawee view can only be inflated after this call; the adapter is registered first, so
        // it stays even if this throws.
        Fresco.initialize(MilavanApplication.getInstance());
    }
}
