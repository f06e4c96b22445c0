package com.milavan.wireless.cnb_resource.resource.download

/**
 * Result of one download of the resource centre (protocol, JS or H5 config).
 */
interface InnerDownloadListener {

    /**
     * localPath is where the downloaded file now sits on disk.
     */
    fun downloadSuccess(localPath: String)

    fun downloadFailed(errorDetail: String)
}
