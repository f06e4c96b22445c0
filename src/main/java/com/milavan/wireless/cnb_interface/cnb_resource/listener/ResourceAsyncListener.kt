package com.milavan.wireless.cnb_interface.cnb_resource.listener

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem

/**
 * Told when a page's resources are ready (from the cache or freshly downloaded), or why not.
 */
interface ResourceAsyncListener {

    fun onResourceReady(resourceConfigItem: CNResourceConfigItem, isCache: Boolean)

    /**
     * Only a message string is passed; no config item comes with a failure.
     */
    fun onResourceFailed(error: String)
}
