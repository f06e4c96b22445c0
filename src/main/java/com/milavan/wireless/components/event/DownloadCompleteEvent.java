package com.milavan.wireless.components.event;

import java.io.File;

/** EventBus event: an update download has finished into file; isForceUpdate as the update gave it. */
public class DownloadCompleteEvent {
    /**
     * Both fields are mutable; file is null until the poster sets it.
     */
    public File file;
    public boolean isForceUpdate;
}
