package com.milavan.wireless.cnprefetch.debug;

/**
 * Where the prefetch module writes its log.
 */
public interface ILoggerProxy {
    /**
     * throwable may be null; PrefetchLogger always passes null.
     */
    void error(String tag, String msg, Throwable throwable);

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void warning(String tag, String msg);
}
