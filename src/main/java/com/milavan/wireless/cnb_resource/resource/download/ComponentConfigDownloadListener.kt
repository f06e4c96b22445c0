package com.milavan.wireless.cnb_resource.resource.download

import com.milavan.wireless.cnb_interface.cnb_resource.DynamicConfigProtocol

/**
 * Result of downloading one page's config protocol.
 */
interface ComponentConfigDownloadListener {

    fun onSuccess(protocol: DynamicConfigProtocol)

    /**
     * errorDetail is either a parse or empty-config message, or the downloader's own detail.
     */
    fun onFail(errorDetail: String)
}
