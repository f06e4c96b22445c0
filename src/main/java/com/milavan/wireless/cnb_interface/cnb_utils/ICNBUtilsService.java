package com.milavan.wireless.cnb_interface.cnb_utils;

import com.milavan.wireless.cnb_interface.ICNBService;

/**
 * Reads text files, from disk or from the app's assets.
 */
public interface ICNBUtilsService extends ICNBService {

    /**
     * ComponentDownloadListener treats an empty result here as a missing config.
     */
    String getStringFromFile(String path);

    String getStringFromAssets(String path);
}
