package com.milavan.wireless.components.event;

import java.io.File;

/** EventBus event: a downloaded update is handed to the installer: its file and whether it is forced. */
public class UpdateReadyEvent {
    public final File file;
    public final boolean isForceUpdate;

    /**
     * Final: neither the file nor the flag changes after posting.
     */
    public UpdateReadyEvent(File file, boolean isForceUpdate) {
        this.file = file;
        this.isForceUpdate = isForceUpdate;
    }
}
