package com.uc.proc;

/**
 * Where the launcher reports what happens to a child process service.
 */
public interface ServiceEventLogger {
    void log(int type, String tag, String template, Object... params);

    void notifyEvent(int event);

    void reportError(String errorMsg, Throwable error);

    /**
     * error may be null when there is only a message.
     */
    void logEvent(int event, String tag, String message, Throwable error);
}
