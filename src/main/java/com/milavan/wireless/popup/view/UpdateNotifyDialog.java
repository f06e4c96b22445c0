package com.milavan.wireless.popup.view;

/**
 * The update notice whose download UpdateDownloadingDialog shows. The tree holds only its
 * stopDownload call: the notice the app shows (GlobalCnintlUpdateNotifyDialog) hands the link to
 * the browser and starts no download here, so there is none to stop.
 */
public class UpdateNotifyDialog {

    /**
     * Does nothing, so it is safe to call at any time, from any state.
     */
    public static void stopDownload() {
    }
}
