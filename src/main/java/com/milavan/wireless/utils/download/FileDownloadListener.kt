package com.milavan.wireless.utils.download

/**
 * Outcome of SubDownloadFileManager.downloadFile, on the main thread.
 */
interface FileDownloadListener {

    fun onDownloadSuccess()

    fun onDownloadFailed()
}
