package com.milavan.wireless.cnb_interface.cnb_resource

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator

/**
 * One page's dynamic resources as the resource centre holds them: the page, its config version,
 * the JS bundle and page protocol (remote URL and local copy), the H5 resource list, whether it is
 * the preset (shipped) copy, and whether everything is on the device.
 */
data class CNResourceConfigItem(
    var routerMap: String? = null,
    var pageId: String = "",
    var version: String = "",
    var configId: String? = null,
    var jsUrl: String? = null,
    var protocolLocalPath: String? = null,
    var protocolUrl: String? = null,
    var h5LocalPath: String? = null,
    var isPreset: Boolean = false,
    var isRefreshAtOnce: Boolean = false,
    var isResourceReady: Boolean = false,
    var jsLocalPath: String? = null
) {
    /**
     * A built-in page: its scheme and name, the version and its code, the JS bundle and page
     * protocol by URL and by asset path. It is ready only when the app ships those files among its
     * assets; else the resource centre takes its not-ready path and serves what a config update
     * downloads.
     */
    constructor(
        scheme: String,
        pageName: String,
        version: String,
        versionCode: String,
        jsJsonUrl: String,
        jsPath: String,
        pageJsonUrl: String,
        pagePath: String,
        isOpenReconnectWhenError: Boolean,
        isOpenReconnectWhenException: Boolean,
        isOpenMultiInstance: Boolean
    ) : this(scheme, pageName, version, versionCode, jsJsonUrl, pagePath, pageJsonUrl, null, true, false,
        isAsset(pagePath) && (jsPath.isEmpty() || isAsset(jsPath)), jsPath) {
        // These flags are not constructor parameters of the primary constructor, so they are set
        // here after it runs.
        this.isOpenReconnectWhenError = isOpenReconnectWhenError
        this.isOpenReconnectWhenException = isOpenReconnectWhenException
        this.isOpenMultiInstance = isOpenMultiInstance
    }

    /** The H5 resource list config as given (JSON text). */
    var h5Config: String? = null
    var h5ConfigContent: JSONObject? = null
    var protocolContent: JSONObject? = null

    var isOpenReconnectWhenError: Boolean = false
    var isOpenReconnectWhenException: Boolean = false
    var isOpenMultiInstance: Boolean = false

    /**
     * Reads the same field as isRefreshAtOnce.
     */
    val refreshAtOnce: Boolean
        get() = isRefreshAtOnce

    /** The route the page opens under (routerMap). */
    val routerMapping: String?
        get() = routerMap

    companion object {
        /**
         * Any failure, such as a missing file, counts as absent. The stream is closed at once
         * because only existence matters. For example, an empty jsPath with a present pagePath
         * counts as ready.
         */
        private fun isAsset(path: String): Boolean = try {
            ServiceLocator.env.getApplication().assets.open(path).close()
            true
        } catch (e: Exception) {
            false
        }
    }
}
