/*
 * Implements BufferInfo over a platform android.media.MediaCodec.BufferInfo created with the
 * holder. It reads that object's fields and forwards set directly, and getRawInfo exposes the same
 * object where the platform type is needed.
 */
package com.uc.media.mse;

import android.media.MediaCodec;

public final class BufferInfoHolder implements BufferInfo {

    private MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public final MediaCodec.BufferInfo getRawInfo() {
        return info;
    }

    @Override
    public final int size() {
        return info.size;
    }

    @Override
    public final long getPresentationTimeUs() {
        return info.presentationTimeUs;
    }

    @Override
    public final int getFlags() {
        return info.flags;
    }

    @Override
    public final int getOffset() { return info.offset; }

    @Override
    public final void set(int offset, int size, long presentationTimeUs, int flags) {
        info.set(offset, size, presentationTimeUs, flags);
    }
}
