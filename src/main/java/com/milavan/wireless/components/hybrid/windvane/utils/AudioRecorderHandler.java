/*
 * Captures microphone audio for a caller through AudioRecordingCallback. startRecord opens an
 * AudioRecord and starts a worker thread that fills a slice buffer and passes each full slice on.
 * stopRecord only clears the recording flag, while reset also detaches the thread and waits for it
 * to end. The worker stops and releases its own AudioRecord when its loop ends, whichever way it
 * ends.
 */
package com.milavan.wireless.components.hybrid.windvane.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;

/**
 * Records 16-bit mono PCM from the microphone on its own thread and hands it on in slices of
 * sliceTime ms; stopRecord hands on what is left and ends the recording.
 */
public class AudioRecorderHandler {
    private static final int DEFAULT_SAMPLE_RATE = 16000;
    private static final int DEFAULT_SLICE_TIME = 200;

    private final int sampleRate;
    private final int sliceBytes;
    private volatile boolean recording;
    private volatile Thread thread;

    public AudioRecorderHandler(int sampleRate, int sliceTime) {
        this.sampleRate = sampleRate > 0 ? sampleRate : DEFAULT_SAMPLE_RATE;
        // At 16000 Hz and 200 ms, sliceBytes is 16000 * 200 / 1000 = 3200 samples, or 6400 bytes;
        // the floor of 2 keeps a tiny rate and slice from giving an empty buffer.
        int slice = sliceTime > 0 ? sliceTime : DEFAULT_SLICE_TIME;
        // two bytes a sample, one channel
        this.sliceBytes = Math.max(2, (int) ((long) this.sampleRate * slice / 1000) * 2);
    }

    public synchronized void startRecord(final AudioRecordingCallback callback) {
        // A second start while recording is ignored, and the new callback is not used.
        if (recording) {
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is at least one slice, so a full slice fits even when the platform minimum is
        // smaller.
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, sliceBytes));
        // If initialisation fails, the record is released and the callback never fires, with
        // nothing reported to the caller.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] slice = new byte[sliceBytes];
                int filled = 0;
                record.startRecording();
                try {
                    // The identity check makes an older worker leave its loop after its current
                    // read once reset has nulled thread, or once startRecord has installed a new
                    // thread after stopRecord.
                    while (recording && thread == Thread.currentThread()) {
                        // A read may return fewer bytes than asked; filled carries over between
                        // reads, so full slices always hold exactly sliceBytes.
                        int read = record.read(slice, filled, sliceBytes - filled);
                        if (read < 0) {
                            break;
                        }
                        filled += read;
                        if (filled == sliceBytes) {
                            // Cloned because the same buffer is refilled on the next pass.
                            callback.onRecording(slice.clone());
                            filled = 0;
                        }
                    }
                    // The part slice left at stop is handed on shorter, for example 1000 bytes
                    // instead of 6400.
                    if (filled > 0) {
                        callback.onRecording(Arrays.copyOf(slice, filled));
                    }
                } finally {
                    // Runs even if the callback throws, so the microphone is always released.
                    record.stop();
                    record.release();
                }
            }
        }, "AudioRecorderHandler");
        thread.start();
    }

    public synchronized void stopRecord() {
        // Returns at once; the last part slice arrives later on the worker thread, once the read
        // in progress returns.
        recording = false;
    }

    /** Stops the recording and waits for its thread to end. */
    public void reset() {
        Thread running;
        synchronized (this) {
            recording = false;
            running = thread;
            thread = null;
        }
        // Joining outside the lock leaves startRecord and stopRecord free in the meantime;
        // skipping the current thread means a reset called from inside the callback does not wait
        // out the full second on itself.
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
