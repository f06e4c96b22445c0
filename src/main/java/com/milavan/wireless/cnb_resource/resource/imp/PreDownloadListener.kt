package com.milavan.wireless.cnb_resource.resource.imp

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig

/**
 * Told when every resource of a config downloaded in advance is on disk.
 */
interface PreDownloadListener {

    /**
     * The config item and its BnnConfig arrive together in one call.
     */
    fun onPreDownloadSuccess(singleConfigItem: CNResourceConfigItem, bnnConfig: BnnConfig)
}
