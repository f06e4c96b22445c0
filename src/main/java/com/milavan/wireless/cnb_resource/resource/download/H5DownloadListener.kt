/*
 * Handles the end of an h5 config download. The downloaded file is read as text and parsed as
 * JSON. On the UI thread, that JSON is handed to ConfigDownloadHelper.downloadH5Resources to fetch
 * the resources it lists. When that batch completes, its counts and failure reasons are uploaded
 * as an H5_DOWNLOAD_RESULT statistic. Then either the inner listener's success is called or, with
 * no listener, the pre-download success is notified. An empty file, an exception while reading or
 * parsing, or a downloader failure is reported to the inner listener's downloadFailed when a
 * listener exists.
 */
package com.milavan.wireless.cnb_resource.resource.download

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.listener.H5ResourceListDownloadListener
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig
import com.milavan.wireless.cnb_resource.resource.download.ConfigDownloadCenter.ConfigDownloadHelper
import com.milavan.wireless.cnb_resource.resource.upload.ConfigUploadHolder
import com.milavan.wireless.downloader.listener.CNDownloaderListener

/**
 *
 * h5 config下载监听
 */
class H5DownloadListener(
    private val config: BnnConfig,
    private val listener: InnerDownloadListener?
) : CNDownloaderListener {

    override fun onSuccess(
        downloadUrl: String,
        localPath: String,
        isCache: Boolean
    ) {
        ServiceLocator.log.i(
            ResourceDownloader.TAG,
            "h5 download pageId: ${config?.pageId},version:${config?.version}" +
                    " h5 url $downloadUrl success"
        )
        try {
            // Reads the whole file at localPath. An empty or null result is treated as a failed
            // download rather than parsed.
            val fileStr = ServiceLocator.utils.getStringFromFile(localPath)
            if (TextUtils.isEmpty(fileStr)) {
                val errorMsg = "${config?.pageId} h5 url $downloadUrl load error :h5 config is empty"
                ServiceLocator.log.e(ResourceDownloader.TAG, errorMsg)
                listener?.downloadFailed(errorMsg)
                return
            }
            // The parse runs before the post and inside the try, so malformed JSON reaches the
            // catch below and is reported as a failure.
            val json = JSON.parseObject(fileStr)

            // 切到UI线程
            ServiceLocator.uiHandle.postTaskToUIThread { ->
                json?.let {
                    ConfigDownloadHelper.downloadH5Resources(
                        it,
                        object : H5ResourceListDownloadListener {
                            // Receives the batch result. Success is still signalled when failCount
                            // is above zero; for example, 5 resources with 2 failures uploads
                            // totalCount 5 and failCount 2 and then calls downloadSuccess.
                            override fun onCompleted(
                                totalCount: Int,
                                failCount: Int,
                                failReason: Map<String, String>
                            ) {
                                val params = mutableMapOf<String, Any>()
                                params["totalCount"] = totalCount
                                params["failCount"] = failCount
                                // The failure map is serialized to one JSON string so it can
                                // travel as a single value in the statistics map.
                                val failReasonStr = JSON.toJSONString(failReason)
                                params["failReason"] = failReasonStr
                                ConfigUploadHolder.uploadStatistics(
                                    config.pageId,
                                    config.version,
                                    config.configId,
                                    ConfigLoadStep.H5_DOWNLOAD_RESULT,
                                    params
                                )
                                // A download for a caller tells its listener, as the JS and
                                // protocol downloads do; a preload has none and notifies the
                                // pre-download listeners.
                                if (listener != null) {
                                    listener.downloadSuccess(localPath)
                                } else {
                                    ConfigDownloadHelper.notifyPreDownloadSuccess(config)
                                }
                            }
                        })
                }
            }
        } catch (e: Exception) {
            ServiceLocator.log.e(
                ResourceDownloader.TAG,
                "h5 download pageId: ${config?.pageId},version:${config?.version}" +
                        " h5 url $downloadUrl  load error :${e.message}"
            )
            // A null exception message is replaced, so the listener always receives a non-null
            // detail.
            listener?.downloadFailed(e.message ?: "unknown error")
        }
    }

    override fun onFail(errorDetail: String) {
        // A failed h5 download is logged, and the listener is told about it.
        ServiceLocator.log.i(
            ResourceDownloader.TAG,
            "h5 download pageId: ${config?.pageId},version:${config?.version}" +
                    " h5 url ${config?.h5Config} fail :$errorDetail"
        )
        listener?.downloadFailed(errorDetail)
    }
}
