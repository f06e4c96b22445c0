package com.milavan.wireless.cnb_interface.cnb_resource.listener

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem

/**
 * One step that a page's resources pass before the page may use them; false rejects them.
 */
interface ResourceCenterBaseInterceptor {

    /**
     * uniqueKey is the page's key; configItem is the candidate config being checked.
     */
    fun process(uniqueKey: String, configItem: CNResourceConfigItem): Boolean
}
