package com.uc.media.util;

import android.os.Build;

import com.uc.core.rename.androidx.appcompat.widget.o;
import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.g;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.spi.AbstractInterruptibleChannel;

/**
 * Cross-process mutex backed by an exclusive lock on a file.
 */
public class ProcessMutex
{
    protected String path;
    protected RandomAccessFile lockFile;
    protected FileChannel fileChannel;
    protected FileLock lock;

    // Blocks until the lock on the file at the given path is acquired.
    public ProcessMutex(final String path) {
        this.path = path;
        try {
            UcMediaLog.info("ucmedia.ProcessMutex", "try to lock - " + path);
            // Mode "rw" creates the file when it is missing, so any writable path can serve as the
            // mutex.
            this.lockFile = new RandomAccessFile(path, "rw");
            this.fileChannel = this.lockFile.getChannel();
            // FileChannel.lock() blocks until no other process holds the lock; on failure the
            // fields set so far stay for release() to close.
            this.lock = this.fileChannel.lock();
            UcMediaLog.info("ucmedia.ProcessMutex", "lock success - " + path);
        }
        catch (Throwable error) {
            UcMediaLog.processMutexError("lock " + path + " failed: " + error);
            g.a(error);
        }
    }

    public final boolean isValid() {
        return this.lock != null;
    }

    /**
     * Can be called more than once: each resource is nulled after release, so later calls do
     * nothing.
     */
    public final void release() {
        FileLock lock = this.lock;
        if (lock != null) {
            try {
                lock.release();
                UcMediaLog.printLog(4, "ucmedia.ProcessMutex", "unlock success - " + this.path);
            }
            catch (Throwable error) {
                UcMediaLog.printLog(6, "ucmedia.ProcessMutex", o.a("unlock ").append(this.path).append(" failed: ").append(error).toString());
            }
            // FileLock.close() is only available from API 19
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    this.lock.close();
                }
                catch (Throwable ignored) {
                }
            }
            // Cleared even when release() threw, so a retry never touches the same lock again.
            this.lock = null;
        }
        // The channel is closed before the RandomAccessFile that opened it; closing errors are
        // ignored so the file still gets closed.
        AbstractInterruptibleChannel channel = this.fileChannel;
        if (channel != null) {
            try {
                channel.close();
            }
            catch (Throwable ignored) {
            }
            this.fileChannel = null;
        }
        RandomAccessFile raf = this.lockFile;
        if (raf != null) {
            try {
                raf.close();
            }
            catch (Throwable ignored) {
            }
            this.lockFile = null;
        }
    }

    /**
     * Last-resort release if release() was never called; the lock is held until the object is
     * collected.
     */
    @Override
    protected final void finalize() throws Throwable {
        release();
        super.finalize();
    }
}
