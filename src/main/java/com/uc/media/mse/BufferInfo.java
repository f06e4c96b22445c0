/*
 * Minimal view of a codec output buffer's offset, size, timestamp and flags.
 */
package com.uc.media.mse;

public interface BufferInfo {
    int size();
    long getPresentationTimeUs();
    int getFlags();
    int getOffset();
    void set(int newOffset, int newSize, long newTimeUs, int newFlags);
};
