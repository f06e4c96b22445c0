/*
 * Uncaught-exception handler that stores the throwable on its owning JavaHandlerThread instead of
 * rethrowing it; a later exception overwrites an earlier one.
 */
package org.chromium.base;

final class ThreadExceptionRecorder implements Thread.UncaughtExceptionHandler {
    final JavaHandlerThread owner;

    ThreadExceptionRecorder(JavaHandlerThread javaHandlerThread) {
        this.owner = javaHandlerThread;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        this.owner.unhandledException = throwable;
    }
}
