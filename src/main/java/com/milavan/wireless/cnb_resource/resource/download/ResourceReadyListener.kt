/*
 * Forwards an inner download result to a ResourceAsyncListener. On success it builds the config
 * item and reports it ready only if the item is resource-ready; a failure passes its detail
 * through. Any exception from building the item is not caught here.
 */
package com.milavan.wireless.cnb_resource.resource.download

import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import com.milavan.wireless.cnb_resource.resource.download.ConfigDownloadCenter.ConfigDownloadHelper

/**
 * 资源下载监听，页面就绪即可
 */
class ResourceReadyListener (
    private val config: BnnConfig,
    private val listener: ResourceAsyncListener,
): InnerDownloadListener {

    override fun downloadSuccess(localPath: String) {
        val item = ConfigDownloadHelper.buildConfigItem(config)
        if (item.isResourceReady) {
            listener.onResourceReady(item, false)
        }
    }


    override fun downloadFailed(errorDetail: String) {
        listener.onResourceFailed(errorDetail)
    }

}
