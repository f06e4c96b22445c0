/*
 * Guards the success path of a download that feeds a ResourceAsyncListener. The built config item
 * is reported ready only when it is resource-ready. An exception while building it is committed to
 * the monitor, logged, and delivered as onResourceFailed with the exception message. A download
 * failure reaches the listener unchanged.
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
class SafeResourceReadyListener(
    private val config: BnnConfig,
    private val listener: ResourceAsyncListener,
): InnerDownloadListener {

    override fun downloadSuccess(localPath: String) {
        try {
            val item = ConfigDownloadHelper.buildConfigItem(config)
            // A success whose item is not resource-ready produces no callback.
            if (item.isResourceReady) {
                listener.onResourceReady(item, false)
            }
        } catch (e: Exception) {
            // The monitor receives an empty extra map, so only the point, the label and the
            // exception are recorded.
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
