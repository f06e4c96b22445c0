/*
 * Builds a CodecFormat for the backend chosen by mode, matching MediaCodecFactory.createWithMode.
 * Mode 0 uses the platform-backed CodecFormatImpl, and any other value uses the Apollo format,
 * which is null if the plugin format methods can't load.
 */
package com.uc.media.mse;

public abstract class MediaFormatFactory {
    public static CodecFormat createVideoFormat(String mime, int width, int height, int mode) {
        return (mode == 0)
                ? CodecFormatImpl.createVideoFormat(mime, width, height)
                : ApolloMediaFormat.createVideoFormat(mime, width, height);
    }
    public static CodecFormat createAudioFormat(String mime, int sampleRate, int channelCount, int mode) {
        return (mode == 0)
                ? CodecFormatImpl.createAudioFormat(mime, sampleRate, channelCount)
                : ApolloMediaFormat.createAudioFormat(mime, sampleRate, channelCount);
    }
};
