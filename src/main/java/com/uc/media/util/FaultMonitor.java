/*
 * Keeps a persistent attempt counter inside the ProcessMutex lock file: an int count in the first
 * 4 bytes, then a long time in seconds. The constructor reads the record and decides whether the
 * operation is enabled. If it is, it writes count+1 with the current time before the caller tries
 * the operation. recordSuccess writes the count back to 0 and releases the mutex. An attempt that
 * dies before recordSuccess therefore leaves its increment behind. After three such attempts,
 * isEnabled stays false until at least a day has passed since the last recorded write.
 */
package com.uc.media.util;

import android.util.Log;

/**
 * 记录操作次数，达到上限后在重试间隔内判定为无效
 * 
 * <p>
 * <strong>!!!NOT THREAD SAFE!!!</strong>
 */
public final class FaultMonitor extends ProcessMutex {
    private final int maxOperations;
    private final int retryIntervalSeconds;
    private final String TAG;

    private int operationCount;
    private long lastOperationTime;
    private boolean valid;

    /**
     * Fields are set before checkState because it reads them; lastOperationTime defaults to now,
     * so a new file is treated as fresh.
     */
    public FaultMonitor(String filePath) {
        super(filePath);
        this.valid         = true;
        this.maxOperations = 3;
        this.TAG           = "ucmedia.FaultMonitor";
        this.lastOperationTime = System.currentTimeMillis() / 1000;
        this.retryIntervalSeconds = 60 * 60 * 24;
        this.checkState();
    }

    private void checkState() {
        if (!isValid()) {
            UcMediaLog.printLog(Log.ERROR, TAG, "init with " + path + " failed.");
            return;
        }

        try {
            // A file shorter than 8 bytes, such as a new one, keeps count 0 and the current time;
            // a failed read is only logged.
            if (lockFile.length() >= 8) {
                operationCount = lockFile.readInt();
                lastOperationTime = lockFile.readLong();
            }
        } catch (Throwable t) {
            UcMediaLog.printLog(Log.ERROR, TAG, "read from " + path + " failed: " + t);
        }
        long time = System.currentTimeMillis() / 1000;
        // A negative count is clamped to 0 and a future timestamp is pulled back to now, so a
        // clock set backwards cannot lengthen the wait.
        if (operationCount < 0) {
            operationCount = 0;
        }
        if (lastOperationTime > time) {
            lastOperationTime = time;
        }
        // Example: count 3, last write 90000 s ago, which is at least 86400, so the count resets
        // to 0, the monitor is enabled, and 1 is stored.
        if (operationCount >= maxOperations
                && time - lastOperationTime >= retryIntervalSeconds) {
            UcMediaLog.verbose(TAG, "invalid - had operator count: " + operationCount
                    + ", last operator time: " + lastOperationTime);
            UcMediaLog.printLog(Log.INFO, TAG, "time to retry");
            operationCount = 0;
        }
        this.valid = operationCount < maxOperations;
        if (this.valid) {
            UcMediaLog.verbose(TAG, "valid - had operator count: " + operationCount
                    + ", last operator time: " + lastOperationTime);
            // The increment is persisted before the guarded work runs; the in-memory count
            // advances even if the write fails.
            int newCount = operationCount + 1;
            if (isValid()) {
                try {
                    lockFile.seek(0);
                    lockFile.writeInt(newCount);
                    lockFile.writeLong(time);
                } catch (Throwable t2) {
                    UcMediaLog.printLog(Log.ERROR, TAG, "write to " + path + " failed: " + t2);
                }
            }
            operationCount = newCount;
        } else {
            UcMediaLog.printLog(Log.WARN, TAG, "invalid - had operator count: " + operationCount
                    + ", last operator time: " + lastOperationTime);
        }
    }

    /**
     * Only an enabled monitor clears the stored count, but the mutex is released either way, so
     * this must be the last call on the instance.
     */
    public void recordSuccess() {
        if (valid) {
            long time = System.currentTimeMillis() / 1000;
            if (isValid()) {
                try {
                    lockFile.seek(0);
                    lockFile.writeInt(0);
                    lockFile.writeLong(time);
                } catch (Throwable t) {
                    UcMediaLog.printLog(Log.ERROR, TAG, "write to " + path + " failed: " + t);
                }
            }
        }
        release();
    }

    /**
     * Reports the decision made in the constructor; recordSuccess does not change it.
     */
    public boolean isEnabled() {
        return valid;
    }
}
