package com.milavan.wireless.cnb_interface.cnb_resource

import com.alibaba.fastjson.JSONObject
import java.io.Serializable

/**
 * The resources of one dynamic page in one version: its page protocol, JS bundle and H5 config,
 * where each comes from and where it lies on disk (or in the assets, for a built-in page), and
 * whether all of them are ready.
 */
class CNResourceConfigItem(
    var routerMap: String?,
    var pageId: String,
    var version: String,
    var configId: String?,
    var jsUrl: String?,
    var protocolLocalPath: String?,
    var protocolUrl: String?,
    var h5LocalPath: String?,
    var isPreset: Boolean,
    var isRefreshAtOnce: Boolean,
    var isResourceReady: Boolean,
    var jsLocalPath: String? = null
) : Serializable {

    /**
     * A built-in page: its scheme and name, the version and its code, the JS bundle and page
     * protocol by URL and by asset path. Its files ship with the app, so it is ready at once.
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
    ) : this(scheme, pageName, version, versionCode, jsJsonUrl, pagePath, pageJsonUrl, null, true, false, true, jsPath) {
        this.isOpenReconnectWhenError = isOpenReconnectWhenError
        this.isOpenReconnectWhenException = isOpenReconnectWhenException
        this.isOpenMultiInstance = isOpenMultiInstance
    }

    var h5Config: String? = null

    var h5ConfigContent: JSONObject? = null

    var protocolContent: JSONObject? = null

    var isOpenReconnectWhenError: Boolean = false

    var isOpenReconnectWhenException: Boolean = false

    var isOpenMultiInstance: Boolean = false

    val refreshAtOnce: Boolean
        get() = isRefreshAtOnce
}
