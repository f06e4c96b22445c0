/*
 * Handles the end of a JS config download in two modes, chosen by whether an inner listener is
 * given. With a listener, success and failure are forwarded to it and uploaded as the
 * CONFIG_JS_DOWNLOAD steps. Without one, the download counts as a preload and is uploaded as the
 * CONFIG_JS_PRELOAD steps, and a preload success also calls
 * ConfigDownloadHelper.notifyPreDownloadSuccess.
 */
package com.milavan.wireless.cnb_resource.resource.download

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import com.milavan.wireless.cnb_resource.resource.download.ConfigDownloadCenter.ConfigDownloadHelper
import com.milavan.wireless.cnb_resource.resource.upload.ConfigUploadHolder
import com.milavan.wireless.downloader.listener.CNDownloaderListener

/**
 * js下载监听
 */
class JsDownloadListener(
    private val config: BnnConfig,
    private val listener: InnerDownloadListener?,
) : CNDownloaderListener {


    override fun onSuccess(downloadUrl: String, localPath: String, isCache: Boolean) {
        ServiceLocator.log.i(
            ResourceDownloader.TAG,
            "js download pageId: ${config?.pageId},version:${config?.version}" +
                    " js url $downloadUrl success"
        )

        listener?.let {
            // The listener is called before the success statistic is uploaded.
            it.downloadSuccess(localPath)
            ConfigUploadHolder.uploadStatistics(
                config.pageId,
                config.version,
                config.configId,
                ConfigLoadStep.CONFIG_JS_DOWNLOAD_SUCCESS
            )
        } ?: run {
            ConfigUploadHolder.uploadStatistics(
                config.pageId,
                config.version,
                config.configId,
                ConfigLoadStep.CONFIG_JS_PRELOAD_SUCCESS
            )
            ConfigDownloadHelper.notifyPreDownloadSuccess(config)
        }
    }

    override fun onFail(errorDetail: String) {
        ServiceLocator.log.i(
            ResourceDownloader.TAG,
            "js download pageId: ${config?.pageId},version:${config?.version}" +
                    " js url ${config?.jsUrl} fail :$errorDetail"
        )

        // In both modes, the failure detail goes with the statistic under the reason key.
        val extraMap = mutableMapOf<String, Any>()
        extraMap["reason"] = errorDetail
        // This starts as the download step; the run branch switches it when there is no listener,
        // so for example a null listener uploads CONFIG_JS_PRELOAD_FAIL with the reason.
        var step = ConfigLoadStep.CONFIG_JS_DOWNLOAD_FAIL
        listener?.let {
            it.downloadFailed(errorDetail)
        } ?: run {
            step = ConfigLoadStep.CONFIG_JS_PRELOAD_FAIL
        }

        ConfigUploadHolder.uploadStatistics(
            config.pageId,
            config.version,
            config.configId,
            step,
            extraMap
        )
    }

}
