package com.milavan.wireless.components.hybrid.windvane.utils;

/** Receives each recorded slice of PCM audio. */
public interface AudioRecordingCallback {
    /**
     * Called on the recording thread, never the caller's; each array is a new copy.
     */
    void onRecording(byte[] data);
}
