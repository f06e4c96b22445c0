package com.milavan.wireless.components.update;

import java.io.Serializable;

/**
 * An app update offered to the user: version, download link, texts of the notice and its buttons,
 * whether it is forced, and the ad report args of the pop-up that offered it.
 */
public class UpdateConfig implements Serializable {
    public boolean isForceUpdate;
    public String versionName;
    public String downloadUrl;
    public String updateInfo;
    public String title;
    public String confirmButtonContent;
    public String cancelButtonContent;
    public String adUtArgs;
    /** Size of the package in bytes, as the server gives it. */
    public String fileSize;

    /** The package size in bytes, 0 when unknown. */
    public long getFileSizeLong() {
        try {
            // Surrounding spaces are allowed, so " 2048 " gives 2048. Null, "", "2 MB" or a value
            // past the long range gives 0. A sign is kept, so "-1" gives -1.
            return fileSize == null ? 0 : Long.parseLong(fileSize.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
