package com.milavan.wireless.cnb_interface.cnb_resource.listener

/**
 * Told once, when every resource of an H5 resource list has finished or failed.
 */
interface H5ResourceListDownloadListener {

    /**
     * A failCount of 0 means every resource of the list succeeded.
     */
    fun onCompleted(totalCount: Int, failCount: Int, failReason: Map<String, String>)
}
