package com.milavan.wireless.cnb_interface.cnb_cache;

import com.milavan.wireless.cnb_interface.ICNBService;

/**
 * The sandbox cache.
 */
public interface ICNBStorageCacheService extends ICNBService {
}
