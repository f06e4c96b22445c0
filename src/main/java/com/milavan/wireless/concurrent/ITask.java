package com.milavan.wireless.concurrent;

/**
 * A started task that may support pausing, resuming and cancelling.
 */
public interface ITask {
    void pause();

    void resume();

    void cancel();

    boolean isPaused();

    boolean isCancelled();

    /**
     * Check the matching support flag before calling cancel, pause or resume.
     */
    boolean supportCancel();

    boolean supportPause();

    boolean supportResume();
}
