package com.milavan.wireless.downloader.config;

import android.text.TextUtils;

/**
 * Which steps of a download job are sent to the monitor: every named step of a named business.
 */
public class TrackConfig {
    public static boolean isTrackable(String bizName, String stepName) {
        // A null or empty name on either side leaves that step untracked.
        return !TextUtils.isEmpty(bizName) && !TextUtils.isEmpty(stepName);
    }
}
