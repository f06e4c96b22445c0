package org.chromium.base.utils;

/**
 * What the FPS overlay shows besides the frame rate: the renderer state, two free text lines, the
 * WebCompass mark and the page snapshot note with its flag.
 */
public final class OverlayInfo {
    /**
     * Plain fields with no defaults: the strings start null, the flags false and state 0.
     */
    public int state;
    public String firstLine;
    public String secondLine;
    public boolean webCompass;
    public String snapshot;
    public boolean snapshotFlag;
}
