package com.milavan.wireless.components.bifrost.core.handler

/** Told when a page's JS bundle could not be loaded. */
interface BifrostDownloadErrorHandler {
    /**
     * errorMsg may be null, and it is the only detail given.
     */
    fun onDownloadErrorHandler(errorMsg: String?)
}
