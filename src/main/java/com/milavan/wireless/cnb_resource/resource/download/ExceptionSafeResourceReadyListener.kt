/*
 * Turns an inner download result into ResourceAsyncListener callbacks. On success it builds a
 * config item from the BnnConfig with ConfigDownloadHelper and reports it ready only when the item
 * says its resources are ready. If building throws, the exception is committed to the monitor
 * under the Dynamic point, logged, and turned into onResourceFailed. A download failure passes its
 * detail straight through.
 */
package com.milavan.wireless.cnb_resource.resource.download

import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorFacade
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceAsyncListener
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import com.milavan.wireless.cnb_resource.resource.download.ConfigDownloadCenter.ConfigDownloadHelper
import java.util.HashMap

/**
 * 资源下载监听，生成配置异常时上报
 */
class ExceptionSafeResourceReadyListener(
    private val config: BnnConfig,
    private val listener: ResourceAsyncListener,
): InnerDownloadListener {

    override fun downloadSuccess(localPath: String) {
        try {
            val item = ConfigDownloadHelper.buildConfigItem(config)
            // When the item is not resource-ready, this path makes no callback at all.
            if (item.isResourceReady) {
                listener.onResourceReady(item, false)
            }
        } catch (e: Exception) {
            // The extra map is empty, so the monitor record carries only the point, the label and
            // the exception.
            val commitMap = HashMap<String, Any>()
            MonitorFacade.getInstance().commitExceptionWithPoint(
                CNBMonitorExceptionPoint.Dynamic,
                "downloadSuccessGenerateError",
                e,
                commitMap
            )
            // The listener is told of the failure after an exception.
            ServiceLocator.log.e(ResourceDownloader.TAG, "error download success generate config error:${e.message}")
            listener.onResourceFailed("download success generate config error:${e.message}")
        }
    }

    override fun downloadFailed(errorDetail: String) {
        listener.onResourceFailed(errorDetail)
    }

}
