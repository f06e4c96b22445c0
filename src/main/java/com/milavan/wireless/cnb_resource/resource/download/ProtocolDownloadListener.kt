/*
 * Handles the end of an h5 protocol download in two modes, chosen by whether an inner listener is
 * given. With a listener, results are forwarded to it and uploaded as the CONFIG_PROTOCOL_DOWNLOAD
 * steps. Without one, they count as a preload and are uploaded as the CONFIG_PROTOCOL_PRELOAD
 * steps, and a preload success also calls notifyPreDownloadSuccess. The caller's params map goes
 * with the download-success statistic and with every failure statistic; a preload success is
 * uploaded without it.
 */
package com.milavan.wireless.cnb_resource.resource.download

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import com.milavan.wireless.cnb_resource.resource.download.ConfigDownloadCenter.ConfigDownloadHelper
import com.milavan.wireless.cnb_resource.resource.upload.ConfigUploadHolder
import com.milavan.wireless.downloader.listener.CNDownloaderListener

/**
 *
 * h5 protocol下载监听
 */
class ProtocolDownloadListener(
    private val config: BnnConfig,
    private val listener: InnerDownloadListener?,
    private val params: MutableMap<String, Any>
) : CNDownloaderListener {

    override fun onSuccess(
        downloadUrl: String,
        localPath: String,
        isCache: Boolean
    ) {
        ServiceLocator.log.i(
            ResourceDownloader.TAG,
            " download protocol pageId: ${config?.pageId},version:${config?.version}" +
                    " protocol url $downloadUrl success"
        )
        listener?.let {
            // The listener is called before the success statistic, and params is attached to that
            // statistic as passed in.
            it.downloadSuccess(localPath)
            ConfigUploadHolder.uploadStatistics(
                config.pageId,
                config.version,
                config.configId,
                ConfigLoadStep.CONFIG_PROTOCOL_DOWNLOAD_SUCCESS,
                params
            )
        } ?: run {
            ConfigUploadHolder.uploadStatistics(
                config.pageId,
                config.version,
                config.configId,
                ConfigLoadStep.CONFIG_PROTOCOL_PRELOAD_SUCCESS
            )
            ConfigDownloadHelper.notifyPreDownloadSuccess(config)
        }
    }

    override fun onFail(errorDetail: String) {
        ServiceLocator.log.i(
            ResourceDownloader.TAG,
            "download protocol pageId: ${config?.pageId},version:${config?.version}" +
                    " protocol url ${config?.jsUrl} fail :$errorDetail"
        )

        // This writes into the map the caller passed in, so the reason entry stays in that map
        // after this call.
        params["reason"] = errorDetail
        // This starts as the download step and becomes the preload step only when there is no
        // listener.
        var step = ConfigLoadStep.CONFIG_PROTOCOL_DOWNLOAD_FAIL
        listener?.let {
            it.downloadFailed(errorDetail)
        } ?: run {
            step = ConfigLoadStep.CONFIG_PROTOCOL_PRELOAD_FAIL
        }
        ConfigUploadHolder.uploadStatistics(
            config.pageId,
            config.version,
            config.configId,
            step,
            params
        )
    }

}
