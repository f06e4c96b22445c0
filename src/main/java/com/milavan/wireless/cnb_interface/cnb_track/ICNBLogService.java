package com.milavan.wireless.cnb_interface.cnb_track;

import com.milavan.wireless.cnb_interface.ICNBService;

/**
 * The app's log.
 */
public interface ICNBLogService extends ICNBService {

    void d(String tag, String message);

    void i(String tag, String message);

    void e(String tag, String message);

    /**
     * Takes only a throwable; the implementation logs its stack trace as the message.
     */
    void e(String tag, Throwable throwable);

    void e(String tag, String message, Throwable throwable);
}
