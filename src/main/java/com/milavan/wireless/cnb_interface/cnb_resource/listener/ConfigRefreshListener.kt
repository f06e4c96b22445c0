package com.milavan.wireless.cnb_interface.cnb_resource.listener

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem

/**
 * Told when a newer config of a page that is showing must be applied at once.
 */
interface ConfigRefreshListener {

    fun onForceRefresh(item: CNResourceConfigItem)
}
