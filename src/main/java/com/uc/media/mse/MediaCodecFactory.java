/*
 * Chooses the codec backend. create and createPlain always build a MediaCodecWrapper, each with
 * its own pair of flags. createWithMode builds a MediaCodecWrapper for mode 0 and an
 * ApolloMediaCodec for any other mode.
 */
package com.uc.media.mse;

import java.io.IOException;

public abstract class MediaCodecFactory {
    public static CodecInterface create(String mime) throws IOException {
        return new MediaCodecWrapper(mime, true, true);
    }

    public static CodecInterface createWithMode(String mime, int mode) throws IOException {
        return (mode == 0)
                ? new MediaCodecWrapper(mime, true, false)
                : new ApolloMediaCodec(mime);
    }

    public static CodecInterface createPlain(String mime) throws IOException {
        return new MediaCodecWrapper(mime, false, false);
    }
};
