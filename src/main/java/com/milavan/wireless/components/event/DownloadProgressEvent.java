package com.milavan.wireless.components.event;

/** EventBus event: an update download has received downloadedSize bytes so far. */
public class DownloadProgressEvent {
    /**
     * A running count of bytes; it says nothing of the total.
     */
    private final long downloadedSize;

    public DownloadProgressEvent(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }
}
