package com.milavan.wireless.components.hybrid.model;

/** Parameters of the audio recording call: sample rate in Hz and slice length in ms. */
public class AudioRecordModel {
    /**
     * For example, 16000 is 16 kHz, and a sliceTime of 200 gives five slices a second.
     */
    public int sampleRate;
    public int sliceTime;
}
