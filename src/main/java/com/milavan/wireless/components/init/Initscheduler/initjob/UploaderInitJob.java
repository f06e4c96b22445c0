package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.uploader.export.d;

/**
 * Sets up the file uploader (aus) in the process that runs it, so the first image upload finds
 * its manager ready.
 */
public class UploaderInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        d.a();
    }
}
